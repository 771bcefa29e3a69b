/*
 * Holds a firmware download task for a multi-item task panel. It has no editable content, always
 * allows saving and writes nothing back. The AbstractTask overload of setTask stores the task,
 * while the AbstractMultiItemTask overload builds the per-item progress view.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;

public class FirmwareDownloadEditor extends MultiItemTaskPanel {
    private DownloadFirmwareTask firmwareTask;

    public void setFirmwareTask(DownloadFirmwareTask firmwareTask) {
        this.firmwareTask = firmwareTask;
    }

    public DownloadFirmwareTask getFirmwareTask() {
        return firmwareTask;
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {

    }

    @Override
    public void buildContent() {

    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {

    }

    /**
     * Template tasks get no progress view; for any other task a FirmwareDownloadItems panel
     * becomes taskItemsView.
     */
    public void createProgressView(DownloadFirmwareTask task) {
        if (!task.isTemplate()) {
            FirmwareDownloadItems itemsPanel = new FirmwareDownloadItems(this, task);
            taskItemsView = itemsPanel;
        }
    }

    @Override
    public void setTask(AbstractMultiItemTask task) {
        createProgressView((DownloadFirmwareTask) task);
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getFirmwareTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        setFirmwareTask((DownloadFirmwareTask) task);
    }
}
