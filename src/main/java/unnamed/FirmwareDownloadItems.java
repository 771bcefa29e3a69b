/*
 * Defines the columns of a firmware download's item table: a disabled firmware version column
 * drawn with a device icon renderer, and a download progress column drawn by DownloadProgressValue
 * for the owning editor. The status column override adds nothing.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;

class FirmwareDownloadItems extends TaskItemsPanel {
    final FirmwareDownloadEditor owner;

    FirmwareDownloadItems(FirmwareDownloadEditor editor, AbstractMultiItemTask task) {
        super(task);
        owner = editor;
    }

    @Override
    public void addNameColumn(int firstColumnWidth) {
        addColumn(new ColumnDef("firmwareVersion", "New Firmware Version", 300).
                setEnabled(false).setRenderer(new DeviceIconRenderer(App.getServerState())));
        super.setHoverState(420);
        addColumn(new ColumnDef("progress", "Download Progress", 125)).setRenderer(new DownloadProgressValue(owner));
    }

    @Override
    public void addStatusColumn() {

    }
}
