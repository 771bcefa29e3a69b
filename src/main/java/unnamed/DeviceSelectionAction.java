/*
 * Search box behaviour for DevicePickerDialog. A new search clears the picker's selection and
 * selects the first matching device in the current client's topology. Next and previous step on
 * from the focused device. Each hit is selected and scrolled into view.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

class DeviceSelectionAction extends SearchBox {

    final DevicePickerDialog owner;

    DeviceSelectionAction(final DevicePickerDialog owner, final boolean showPrev, final boolean showRemove) {
        super(showPrev, showRemove);
        this.owner = owner;
    }

    @Override
    public void onSearch() {
        // The selection is cleared first, so a search with no match leaves nothing selected.
        this.owner.deviceTable.clearSelectionOnly();
        final Device dv = findFirstMatch(MainController.currentClient().getTopologyRoot());
        if (dv != null) {
            this.owner.deviceTable.selectItem(dv);
            this.owner.deviceTable.requestScrollToSelection();
        }
    }

    @Override
    public void onNextResult() {
        final Node focused = (Node) this.owner.deviceTable.getFocusedItem();
        // With no focused Device there is nothing to step from, so the step starts a fresh search
        // from the top.
        if (focused != null && focused instanceof Device) {
            final Device d = findNext(MainController.currentClient().getTopologyRoot(), (Device) focused);
            // With no further match, the current selection stays as it is.
            if (d != null) {
                this.owner.deviceTable.selectItem(d);
                this.owner.deviceTable.requestScrollToSelection();
            }
        } else {
            this.onSearch();
        }
    }

    @Override
    public void onPreviousResult() {
        final Node focused = (Node) this.owner.deviceTable.getFocusedItem();
        if (focused != null && focused instanceof Device) {
            final Device d = findPrevious(MainController.currentClient().getTopologyRoot(), (Device) focused);
            if (d != null) {
                this.owner.deviceTable.selectItem(d);
                this.owner.deviceTable.requestScrollToSelection();
            }
        } else {
            this.onSearch();
        }
    }
}
