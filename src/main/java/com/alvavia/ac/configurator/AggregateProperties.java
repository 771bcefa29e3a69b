/*
 * Summarizes a DeviceConfig, the group of devices being configured together, into Gson-exposed
 * fields. These cover group-wide flags, the antennas map, per-device properties keyed by integer
 * id, and regulatory-domain entries converted to a serializable form. Everything is assigned once
 * in the constructor.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.DeviceConfig;
import unnamed.RegdomainChannelEntry;

public class AggregateProperties {

    @Expose
    private boolean hasACSeriesDevices;
    @Expose
    private boolean hasMSeriesDevices;
    @Expose
    private boolean isMD5EncryptionSupported;
    @Expose
    private boolean hasSamePasswordEncryptionMethod;
    @Expose
    private boolean hasGpsModule;
    @Expose
    private boolean isMSeriesFirmware;
    @Expose
    public String boardIeeeMode;
    @Expose
    private List<RegdomainEntrySerializable> commonRegdomain;
    @Expose
    private boolean hasSameCountryCode;
    @Expose
    private Map<Integer, DeviceSpecificProperties> deviceSpecificPropertiesMap;
    @Expose
    private boolean isFirmware71orHigher;
    @Expose
    private boolean isACSeriesFirmware;
    @Expose
    private TreeMap<Integer, Antenna> antennas;


    /**
     * Leaves every field at its Java default, false or null.
     */
    public AggregateProperties() {

    }

    public AggregateProperties(DeviceConfig deviceConfig) {
        // Each flag is the result of the DeviceConfig call assigned to it, so check that call
        // rather than the field name for its meaning.
        this.hasACSeriesDevices = deviceConfig.hasAcSeriesFlag();
        this.hasMSeriesDevices = deviceConfig.hasMSeriesFlag();
        this.isMD5EncryptionSupported = deviceConfig.isAllMd5();
        this.hasSamePasswordEncryptionMethod = deviceConfig.isSinglePasswordType();
        this.hasGpsModule = deviceConfig.hasAnyFlagged();
        this.isMSeriesFirmware = deviceConfig.isAllMSeries();
        this.boardIeeeMode = deviceConfig.getSingleDeviceName();
        this.hasSameCountryCode = deviceConfig.isSingleRadioType();
        this.isFirmware71orHigher = deviceConfig.isAllOFlagged();
        this.isACSeriesFirmware = deviceConfig.isAllACSeries();
        // The antennas map and the per-device map are stored exactly as DeviceConfig returns them.
        this.antennas = deviceConfig.getAntennas();

        // The list is built fresh here, so an empty getExtraItems yields an empty list rather than
        // null, and each entry is wrapped as RegdomainEntrySerializable.
        this.commonRegdomain = new ArrayList<>();
        for (RegdomainChannelEntry regdomainChannelEntry : deviceConfig.getExtraItems()) {
            commonRegdomain.add(new RegdomainEntrySerializable(regdomainChannelEntry));
        }
        this.deviceSpecificPropertiesMap = deviceConfig.getDevicePropertiesById();
    }
}
