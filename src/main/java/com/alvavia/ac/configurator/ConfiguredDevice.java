/*
 * Captures one device's identity and wireless role flags as Gson-exposed fields. The id,
 * configuration backup id and access-point/station flags come from the Device, and the mode and
 * capability flags come from the WirelessSettings. Only the id, the backup id and the
 * access-point/station flags have accessors here; the other flags are set only at construction.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;

import unnamed.WirelessSettings;

public class ConfiguredDevice {

    @Expose
    private int deviceId;
    @Expose
    private int configurationBackupId;
    @Expose
    private boolean isAccessPoint;
    @Expose
    private boolean isStation;
    @Expose
    private boolean isMixedMode;
    @Expose
    private boolean isPtp;
    @Expose
    private boolean isPtmp;
    @Expose
    private boolean isACSeriesFirmware;
    @Expose
    private boolean isMSeriesFirmware;
    @Expose
    private boolean isAirMaxFixed;
    @Expose
    private boolean hasBuiltinAntenna;
    @Expose
    private boolean hasGpsModule;


    /**
     * Leaves every field at zero or false.
     */
    public ConfiguredDevice() {

    }

    public ConfiguredDevice(WirelessSettings wireless) {
        Device device = wireless.getDevice();
        this.deviceId = device.getId();
        this.configurationBackupId = device.getConfigBackupId();
        this.isAccessPoint = device.isAccessPoint();
        // isStation comes from a separate Device call rather than from negating isAccessPoint, and
        // the setters also change each of the two flags independently.
        this.isStation = device.isNotAccessPoint();
        this.isMixedMode = wireless.hasPollingCompat();
        this.isPtp = wireless.isPtpMode();
        this.isPtmp = wireless.needsChannelFiltering();
        this.isACSeriesFirmware = wireless.isFirmwareV7OrLater();
        this.isMSeriesFirmware = wireless.hasPlatformQuirks();
        this.isAirMaxFixed = wireless.supportsChannelWidthCaps();
        this.hasBuiltinAntenna = wireless.hasBuiltInAntenna();
        this.hasGpsModule = wireless.hasGps();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getConfigurationBackupId() {
        return configurationBackupId;
    }

    public void setConfigurationBackupId(int configurationBackupId) {
        this.configurationBackupId = configurationBackupId;
    }

    public boolean isAccessPoint() {
        return isAccessPoint;
    }

    public void setAccessPoint(boolean accessPoint) {
        this.isAccessPoint = accessPoint;
    }

    public boolean isStation() {
        return isStation;
    }

    public void setStation(boolean station) {
        this.isStation = station;
    }
}
