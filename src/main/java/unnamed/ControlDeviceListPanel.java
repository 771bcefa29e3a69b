package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * The device list of the Control tab: a selection in it shows the selected nodes' details.
 */
class ControlDeviceListPanel extends DeviceListPanel {
    final MainController controller;

    ControlDeviceListPanel(MainController controller) {
        this.controller = controller;
    }

    @Override
    protected void publishSelection(List<Node> list) {
        controller.showNodeDetails(list);
    }
}
