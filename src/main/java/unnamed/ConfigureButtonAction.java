package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

/**
 * Toolbar "Configure" button: configures the selected devices.
 */
class ConfigureButtonAction implements ActionListener {
    final MainController controller;
    final List<Device> devices;

    ConfigureButtonAction(MainController controller, List<Device> devices) {
        this.controller = controller;
        this.devices = devices;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.configureDevices(devices);
    }
}
