/*
 * Panel for a location sync task: it states how many devices the task covers and, while the task
 * is not finished, warns when any device has firmware older than 7.2.0. A new task gets a Start
 * button that submits through SyncLocationStartAction, and it has no editable fields, so canSave
 * always passes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.BatchTaskItem;
import com.alvavia.ac.model.tasks.SyncLocationTask;

class SyncLocationPanel extends MultiItemTaskPanel {

    private SyncLocationTask syncTask;

    public void setSyncTask(SyncLocationTask task) {
        this.syncTask = task;
    }

    public SyncLocationTask getSyncTask() {
        return syncTask;
    }

    @Override
    public void buildContent() {
        // Nothing is built until a sync task has been set.
        if (syncTask == null) return;
        contentPanel.addLabel("Sync location to " + syncTask.getItems().size() + " device(s)").setInsetTop(10);
        // A finished task shows only the count line, without the firmware warning.
        if (syncTask.isFinished()) return;
        boolean found6x = false;
        for (BatchTaskItem taskItem : syncTask.getItems()) {
            Device device = taskItem.element;
            // Devices without a firmware version are skipped; the loop stops at the first older
            // device found.
            if (device.getFirmwareVersion() != null && device.getFirmwareVersion().isOlderThan(7, 2, 0)) {
                // firmware older than 7.2.0 gets restarted after the update
                found6x = true;
                break;
            }
        }
        if (found6x) {
            SimpleLabel warning = new SimpleLabel("Warning! Devices with firmware 6.x and older will be restarted automatically after update.").setColor(GLColor.DARK_RED);
            contentPanel.addCell(warning).markNewRow().setInsetTop(5).setInsetLeft(10);
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        // The Start button appears only while the task is new.
        if (syncTask.isNew()) {
            ButtonWidget startButton = new ButtonWidget("Start", new SyncLocationStartAction(this));
            startButton.setState(1);
            buttons.addButton(startButton);
        }
    }


    @Override
    public void applyEdits() {
    }


    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getSyncTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        setSyncTask((SyncLocationTask)task);
    }
}
