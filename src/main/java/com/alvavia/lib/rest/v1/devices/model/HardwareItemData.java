/*
 * Flattens a hardware item into a REST data object: one constructor reads status, summary,
 * heartbeat time, firmware versions, location, configuration support and all monitored properties
 * from the item. The nested Location chooses custom or GPS coordinates from the item's GPS flags,
 * and subclasses override its heartbeat hook to supply GPS data.
 */
package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.firmware.model.FirmwareInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Descriptor;
import unnamed.FeatureRegistry;
import unnamed.TimeUtil;

public class HardwareItemData implements DataObject {

    public Status status;
    public HardwareItemData.Summary summary;
    public HardwareItemData.Location location;
    public String type;
    public Integer parentId;
    public FirmwareInfo firmwareVersion;
    public FirmwareInfo latestVersion;
    public Date lastHeartbeat;
    /**
     * Stays true when the item reports no latest firmware version, since the comparison below runs
     * only when one exists.
     */
    public Boolean isLatestVersion = true;
    public Integer deviceId;
    public List<String> permissions;
    public Boolean isConfigurationSupported;

    public Map<String, Object> properties = new HashMap<>();

    public HardwareItemData(final HardwareItem hardwareItem) {
        // A runtime class named Device yields the type text device.
        type = hardwareItem.getClass().getSimpleName().toLowerCase();
        status = new Status(hardwareItem);
        parentId = hardwareItem.parentId;
        summary = new HardwareItemData.Summary(this, hardwareItem);
        lastHeartbeat = TimeUtil.timestampToDate(hardwareItem.lastTcpHeartbeatTime);
        deviceId = hardwareItem.id;
        firmwareVersion = new FirmwareInfo(hardwareItem.getFirmwareVersion());
        if (hardwareItem.getLatestFirmwareVersion() != null) {
            latestVersion = new FirmwareInfo(hardwareItem.getLatestFirmwareVersion());
            // Calls equals on the non-null latest version, so a null current version gives false
            // rather than an exception.
            isLatestVersion = hardwareItem.getLatestFirmwareVersion().equals(hardwareItem.getFirmwareVersion());
        }
        location = new HardwareItemData.Location<>(hardwareItem);
        isConfigurationSupported = FeatureRegistry.getInstance().supportsConfiguration(hardwareItem);
        getMonitoredValues(hardwareItem);
    }

    private void getMonitoredValues(final HardwareItem hardwareItem) {
        for (Map.Entry<String, Descriptor> entry : hardwareItem.allProps.entrySet()) {
            // Each descriptor computes its value from this item, and the result is stored under
            // the descriptor's key.
            properties.put(entry.getKey(), entry.getValue().getValue(hardwareItem));
        }
    }

    static class Location<T extends HardwareItem> implements DataObject {

        public Coordinates custom = new Coordinates();
        public Coordinates gps = new Coordinates();

        public Location(final T hardwareItem) {
            // A user-defined position goes to custom while gps comes from the heartbeat hook;
            // otherwise a device-defined position fills gps, and with neither flag both stay
            // empty.
            if (hardwareItem.isGpsUserDefined()) {
                this.custom = new Coordinates(hardwareItem);
                this.gps = getGpsHeartbeatCoordinates(hardwareItem);
            } else if (hardwareItem.isGpsDeviceDefined()) {
                this.gps = new Coordinates(hardwareItem);
            }
        }

        /**
         * The base version has no heartbeat source and always returns empty coordinates;
         * DeviceData.DeviceLocation overrides it.
         */
        protected Coordinates getGpsHeartbeatCoordinates(final T hardwareItem) {
            return new Coordinates();
        }
    }

    public static class Summary implements DataObject {

        final transient HardwareItemData owner;

        public String deviceNodeName;
        public String subsystemId;
        public String productCategory;

        Summary(HardwareItemData owner, HardwareItem hardwareItem) {
            this.owner = owner;

            String platform = hardwareItem.getPlatform();
            if (platform != null) {
                subsystemId = platform.toLowerCase();
            }

            productCategory = hardwareItem.getProductCategory();
        }
    }
}
