package unnamed;

import com.alvavia.lib.tree.Node;

class SaveSettingsRunnable
implements Runnable {
    final SaveSettingsTask task;

    SaveSettingsRunnable(SaveSettingsTask saveSettingsTask) {
        this.task = saveSettingsTask;
    }

    @Override
    public void run() {
        MainController.log("------ saving user settings... ------");
        // Writes the user settings of the current selection, cast to Node.
        this.task.controller.model.writeUserSettings((Node)this.task.controller.model.getSelection());
    }
}
