package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

/**
 * Toolbar "Update Firmware" button: updates the firmware of the selected devices.
 */
class UpdateFirmwareButtonAction implements ActionListener {
    final MainController controller;
    final List<Device> devices;

    UpdateFirmwareButtonAction(MainController controller, List<Device> devices) {
        this.controller = controller;
        this.devices = devices;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.updateFirmware(devices);
    }
}
