/*
 * Keeps the latest device selection it is given, starting with the constructor's list; cancelling
 * leaves it unchanged.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

public class SelectedDevicesPanel extends ContainerWidget implements DeviceSelectionListener {

	private List<Device> devices;

	public SelectedDevicesPanel(List<Device> selected) {

		onDevicesSelected(selected);
	}

	@Override
	public void onDevicesSelected(List<Device> devices) {

		this.devices = devices;
	}

	@Override
	public void onCancelled() {
	}
}
