/*
 * Task item table for a server download. It replaces the usual name column with a disabled version
 * column and a download progress column, and adds no status column.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;

class DownloadProgressView extends TaskItemsPanel {
    final ServerUpdateView owner;

    DownloadProgressView(ServerUpdateView view, AbstractMultiItemTask task) {
        super(task);
        owner = view;
    }

    @Override
    public void addNameColumn(int index) {
        addColumn(new ColumnDef("version", "New airControl Version", 300).setEnabled(false).setRenderer(new DeviceIconRenderer(App.getResources())));
        super.setHoverState(420);

        addColumn(new ColumnDef("progress", "Download Progress", 125)).setRenderer(new DownloadProgressColumn(owner));
    }

    @Override
    public void addStatusColumn() {
    }

}
