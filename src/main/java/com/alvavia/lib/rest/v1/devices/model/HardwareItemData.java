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
    public HardwareItemData$Summary summary;
    public HardwareItemData$Location location;
    public String type;
    public Integer parentId;
    public FirmwareInfo firmwareVersion;
    public FirmwareInfo latestVersion;
    public Date lastHeartbeat;
    public Boolean isLatestVersion = true;
    public Integer deviceId;
    public List<String> permissions;
    public Boolean isConfigurationSupported;

    public Map<String, Object> properties = new HashMap<>();

    /**
     * The order matters: status and summary read the item directly, while location is built last
     * but is replaced by subclasses such as DeviceData once this constructor returns.
     */
    public HardwareItemData(final HardwareItem hardwareItem) {
        // The type is the lowercased simple class name, so for example the class Device gives
        // "device".
        type = hardwareItem.getClass().getSimpleName().toLowerCase();
        status = new Status(hardwareItem);
        parentId = hardwareItem.parentId;
        summary = new HardwareItemData$Summary(this, hardwareItem);
        lastHeartbeat = TimeUtil.timestampToDate(hardwareItem.lastTcpHeartbeatTime);
        deviceId = hardwareItem.id;
        firmwareVersion = new FirmwareInfo(hardwareItem.getFirmwareVersion());
        // With no latest firmware known, latestVersion stays null and isLatestVersion keeps its
        // default of true.
        if (hardwareItem.getLatestFirmwareVersion() != null) {
            latestVersion = new FirmwareInfo(hardwareItem.getLatestFirmwareVersion());
            isLatestVersion = hardwareItem.getLatestFirmwareVersion().equals(hardwareItem.getFirmwareVersion());
        }
        location = new HardwareItemData$Location<>(hardwareItem);
        isConfigurationSupported = FeatureRegistry.getInstance().supportsConfiguration(hardwareItem);
        getMonitoredValues(hardwareItem);
    }

    /**
     * Copies every registered property value into the properties map; a key seen twice keeps the
     * last value.
     */
    private void getMonitoredValues(final HardwareItem hardwareItem) {
        for (Map.Entry<String, Descriptor<HardwareItem, ?>> entry : hardwareItem.allProps.entrySet()) {
            properties.put(entry.getKey(), entry.getValue().getValue(hardwareItem));
        }
    }
}
