/*
 * Routes list view events back to a DeviceListPanel: clicks activate the item, context clicks open
 * the selection menu, and column changes are saved. Device lists copy the whole column layout into
 * the current user's column views. Other kinds save only the sort column and direction under the
 * listType key, and only on onStateChanged.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.glwidgets.Point;

class ListEventListener extends NoOpSelectionListener {

    final DeviceListPanel panel;

    ListEventListener(final DeviceListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClicked(final TreeList treeList, final Object o) {
        this.panel.onItemActivated();
    }

    @Override
    public void onItemContextMenu(final TreeList treeList, final Object o, final Point to) {
        this.panel.showColumnMenu(to, 0);
    }

    @Override
    public void onStateChanged(final ColumnDef col) {
        final User currentUser = this.panel.model.getCurrentUser();
        if (this.panel.listedClass.equals(Device.class)) {
            DeviceListPanel.applyColumnInfo(currentUser.getListColumnViews(), this.panel.listView, this.panel.model);
        } else {
            // For example, sorting a rules list by nodeName ascending stores SortInfo("nodeName",
            // true) under KEY_SORT_INFO_FOR_rules, the key that applySortInfo looks up on the next
            // reload.
            App.getController().setUserProperty("KEY_SORT_INFO_FOR_" + this.panel.listType, new SortInfo(col.property, col.ascending));
        }
    }

    @Override
    public void onHostStateChanged(final TreeList treeList, final ColumnDef columnDef) {
        final User currentUser = this.panel.model.getCurrentUser();
        if (this.panel.listedClass.equals(Device.class)) {
            DeviceListPanel.applyColumnInfo(currentUser.getListColumnViews(), this.panel.listView, this.panel.model);
        }
    }

    @Override
    public void onHostStateReset(final TreeList treeList, final ColumnDef columnDef) {
        final User currentUser = this.panel.model.getCurrentUser();
        if (this.panel.listedClass.equals(Device.class)) {
            DeviceListPanel.applyColumnInfo(currentUser.getListColumnViews(), this.panel.listView, this.panel.model);
        }
    }

}
