package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

/**
 * Toolbar "Reboot" button: reboots the selected devices.
 */
class RebootButtonAction implements ActionListener {
    final MainController controller;
    final List<Device> devices;

    RebootButtonAction(MainController controller, List<Device> devices) {
        this.controller = controller;
        this.devices = devices;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.rebootDevices(devices, false);
    }
}
