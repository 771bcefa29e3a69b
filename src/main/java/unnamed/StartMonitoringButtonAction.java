package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

/**
 * Toolbar "Start Monitoring" button: starts monitoring the selected devices.
 */
class StartMonitoringButtonAction implements ActionListener {
    final MainController controller;
    final List<Device> devices;

    StartMonitoringButtonAction(MainController controller, List<Device> devices) {
        this.controller = controller;
        this.devices = devices;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.manageDevices(devices, false);
    }
}
