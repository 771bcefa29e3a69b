/*
 * Table model for tag rows; each row must be a BackupSettings, and its icon is taken from the
 * device found by its retention value.
 */
package unnamed;

import java.util.List;

class TagTableModel extends ListTreeModel {
    final TagPanel owner;

    TagTableModel(TagPanel buildingPanel, List nodes) {
        super(nodes);
        this.owner = buildingPanel;
    }

    @Override
    public String getIcon(Object row, String icon) {
        // A row of another type raises ClassCastException.
        return owner.context.getDeviceById(((BackupSettings)row).retention).getPropertyIcon(icon);
    }
}
