/*
 * Drives the search box over the topology tree and selects the matching device in the topology
 * panel. A new search acts only while tab index 1 is selected. Next and previous step from the
 * focused device, and fall back to a new search when nothing, or a non-Device node, has focus.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

class DeviceSelector
extends SearchBox {
    final MainController controller;

    DeviceSelector(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onSearch() {
        Device device;
        // A null match leaves the current selection untouched.
        if (this.controller.tabFolder.getSelectedIndex() == 1 && (device = findFirstMatch(MainController.currentClient().getTopologyRoot())) != null) {
            this.controller.topologyPanel.selectItem(device);
        }
    }

    @Override
    public void onNextResult() {
        Node node = (Node) this.controller.topologyPanel.getFocusedItem();
        if (node == null || !(node instanceof Device)) {
            this.onSearch();
            return;
        }
        // Next and previous don't check the selected tab.
        Device device = findNext(MainController.currentClient().getTopologyRoot(), (Device) node);
        if (device != null) {
            this.controller.topologyPanel.selectItem(device);
        }
    }

    @Override
    public void onPreviousResult() {
        Node node = (Node) this.controller.topologyPanel.getFocusedItem();
        if (node == null || !(node instanceof Device)) {
            this.onSearch();
            return;
        }
        Device device = findPrevious(MainController.currentClient().getTopologyRoot(), (Device) node);
        if (device != null) {
            this.controller.topologyPanel.selectItem(device);
        }
    }
}
