/*
 * Keeps the edit form in step with the multi-item table. A clicked row becomes the panel's primary
 * item and branch, and the form is rebuilt for the new selection count, or emptied when nothing is
 * selected.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

class DeviceEditSelectionListener extends NoOpSelectionListener {
    final DeviceEditPanel editPanel;

    DeviceEditSelectionListener(DeviceEditPanel panel) {
        this.editPanel = panel;
    }

    @Override
    public void onItemClicked(TreeList table, Object selected) {
        if (selected != null) {
            this.editPanel.primaryItem = (HardwareItem) selected;
            this.editPanel.branchNode = this.editPanel.primaryItem.parent;
        }

        // addSetChangesButton follows rebuildContent because the rebuild disposes every row,
        // including the button.
        this.editPanel.selectedCount = table.getSelectedItems().size();
        if (this.editPanel.selectedCount == 0) {
            this.editPanel.contentPanel.disposeChildren();
            this.editPanel.getRoot().markNeedsLayout();
        } else {
            this.editPanel.rebuildContent();
            this.editPanel.addSetChangesButton();
            this.editPanel.getRoot().markNeedsLayout();
        }

    }
}
