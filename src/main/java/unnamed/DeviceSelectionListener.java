/*
 * Callback for a device choice that either yields the chosen devices or is cancelled.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;

public interface DeviceSelectionListener {
	void onDevicesSelected(List<Device> devices);

	void onCancelled();
}
