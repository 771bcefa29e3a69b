/*
 * Posts a PostTaskRunnable to the given widget, so the application restart runs from that widget's
 * queue instead of the calling thread.
 */
package unnamed;

class ScheduledPostTask
implements Runnable {
    final MainController controller;
    final ContainerWidget postWidget;

    ScheduledPostTask(MainController mainController, ContainerWidget containerWidget) {
        this.controller = mainController;
        this.postWidget = containerWidget;
    }

    @Override
    public void run() {
        this.postWidget.post(new PostTaskRunnable(this));
    }
}
