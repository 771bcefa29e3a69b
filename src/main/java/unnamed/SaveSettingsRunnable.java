package unnamed;

class SaveSettingsRunnable
implements Runnable {
    final SaveSettingsTask task;

    SaveSettingsRunnable(SaveSettingsTask saveSettingsTask) {
        this.task = saveSettingsTask;
    }

    @Override
    public void run() {
        MainController.logDebug("------ saving user settings... ------");
        // The settings live in the current user node, so sending that node saves them.
        this.task.controller.controller.collapseNode(this.task.controller.controller.getCurrentUser());
    }
}
