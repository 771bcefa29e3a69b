/*
 * Describes one device found by a discovery task, filled from its Device node when one is given.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.firmware.model.FirmwareInfo;

@SuppressWarnings("unused")
public class DiscoveryTaskItemData extends TaskItemData {

    public String code;
    public FirmwareInfo firmware_version;

    public String hwaddr;
    public String ipv4;
    public String hostname;
    public String product;

    String wireless_mode;
    public String essid;

    /**
     * Relies on the no-argument base constructor, so itemStatus, deviceName, progress and
     * itemMessage keep their default values.
     */
    public DiscoveryTaskItemData(int id, Device dev, Code code) {
        // The enum name is lower-cased, so Code.NEW is sent as "new".
        this.code = code.toString().toLowerCase();
        this.devId = id;
        // With a null device only code and devId are filled and every device field stays null.
        if (dev != null) {
            this.hwaddr = dev.getMac();
            this.ipv4 = dev.getIp();
            this.hostname = dev.getHostname();
            this.product = dev.getProduct();
            this.wireless_mode = RestAPIHelper.getWirelessMode(dev);
            this.essid = dev.getEssid();
            this.firmware_version = new FirmwareInfo(dev.getFirmwareVersion());
        }
    }

    public enum Code {
        EXISTING,
        NEW
    }
}
