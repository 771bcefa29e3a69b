/*
 * Builds a Device only when FeatureRegistry reports managing support for the builder's platform
 * and parsed firmware version. Otherwise it returns null, and ProductBuilder.buildItem then
 * returns null without setting any fields. Supported devices get the builder's mode and essid, SSH
 * port 22 and a heartbeat interval taken from the server settings.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.ServerSettings;

public class ManagedDeviceBuilder extends ProductBuilder {
    protected Device createManagedDevice() {
        FirmwareVersion fw = FirmwareVersion.parse2(this.getVersion());
        if (!FeatureRegistry.getInstance().isFeatureSupported(FeatureType.MANAGING, this.getPlatform(), fw)) {
            return null;
        }
        Device dev = new Device();
        dev.setWmode(this.getMode());
        dev.setEssid(this.getEssid());
        dev.setSimulatedFlag(0);
        dev.setSshPort(22);
        // setContext must have been called first, because a null context fails here with
        // NullPointerException.
        ServerSettings serverSettings = this.getContext().getServerSettings();
        // This check runs after the mode is set; devices that are not access points take the STA
        // interval, and the others take the AP one.
        int heartbeatInterval = dev.isNotAccessPoint() ? serverSettings.getHeartbeatingIntervalSTA() : serverSettings.getHeartbeatingIntervalAP();
        dev.setHeartbeatInterval(heartbeatInterval);
        return dev;
    }

    @Override
    protected HardwareItem createItem() {
        return this.createManagedDevice();
    }
}
