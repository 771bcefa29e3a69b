/*
 * Posts a SaveSettingsRunnable to the root panel, so the save runs from that panel's queue, not
 * from this thread.
 */
package unnamed;

class SaveSettingsTask
implements Runnable {
    final MainController controller;

    SaveSettingsTask(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void run() {
        this.controller.rootPanel.post(new SaveSettingsRunnable(this));
    }
}
