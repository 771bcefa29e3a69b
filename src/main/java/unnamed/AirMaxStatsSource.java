/*
 * Defines the monitored statistics of airMAX radios and how each one is pulled out of a device's
 * reported attribute map. defineFields registers shared field names and builds MetaField
 * definitions with ids, display names, formatters and value prototypes. createClassifier sorts
 * those definitions into "airMaxAC" and "airMaxM" groups. addCustomFields picks a family for a
 * platform and lazily builds that family's MonitoredField list through populateAirMaxFields, which
 * gives most custom fields a ValueParser that turns attributes into values on an output stream.
 * The two cached lists are shared instance state; defineFields clears them, and the next
 * addCustomFields call rebuilds them.
 */
package unnamed;

import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.MetaField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * One shared instance is handed out by getInstance, so every caller sees the same definitions and
 * the same per-family caches.
 */
public class AirMaxStatsSource extends FieldRegistry {

    /**
     * Lazily creates the single instance on the first call; being synchronized, two concurrent
     * first calls cannot each construct one.
     */
    public static synchronized AirMaxStatsSource getInstance() {
        if (AirMaxStatsSource.instance == null) {
            AirMaxStatsSource.instance = new AirMaxStatsSource();
        }

        return AirMaxStatsSource.instance;
    }

    @Override
    public void defineFields() {
        // Clearing first lets defineFields run more than once: earlier definitions and both cached
        // MonitoredField lists are dropped, so nothing built from old definitions survives.
        clearFields();
        // These names get no MetaField of their own here, but many of them (uptime through
        // cpuUsage, the throughput, cap and mod-rate names) are looked up again by
        // populateAirMaxFields, so renaming one must be done in both places.
        registerField("ip");
        registerField("hostname");
        registerField("addedBy");
        registerField("deviceAddedTime");
        registerField("deviceTag");
        registerField("uplinkType");
        registerField("uptime");
        registerField("memFree");
        registerField("pingLatency");
        registerField("ifStatus");
        registerField("cpuUsage");
        registerField("statusFlags");
        registerField("wdsFlag");
        registerField("channelScanListFlag");
        registerField("memTotal");
        registerField("memUsage");
        registerField("mac");
        registerField("product");
        registerField("status");
        registerField("unmsStatus");
        registerField("operation");
        registerField("upstreamIface");
        registerField("description");
        registerField("numNewAlerts");
        registerField("lastContactTime");
        registerField("fwVersion");
        registerField("latestFirmwareVersion");
        registerField("membershipType");
        registerField("netMode");
        registerField("wlanOpMode");
        registerField("signal");
        registerField("rxTroughput");
        registerField("txTroughput");
        registerField("chain0Signal");
        registerField("chain1Signal");
        registerField("wlanOpModeString");
        registerField("loadAvg");
        registerField("distance");
        registerField("freq");
        registerField("wlanUpTime");
        registerField("lanSpeed");
        registerField("rxBytesTotal");
        registerField("txBytesTotal");
        registerField("essid");
        registerField("channelWidth");
        registerField("numClients");
        registerField("downlinkCap");
        registerField("uplinkCap");
        registerField("txModRate");
        registerField("rxModRate");
        registerField("nat");
        registerField("firmware");

        // Each block below follows the same order: build the MetaField from id, key, display name
        // and formatter, set its value prototype and options, then addField. The key given here is
        // the one populateAirMaxFields later passes to getField.
        MetaField noise = new MetaField(AirMaxStatsSource.NOISE_ID, 1, NOISE_KEY, "Noise Floor",
                UnitFormatter.DBM_FORMAT);

        noise.monitoredValuePrototype = new SignedByteProperty();
        noise.setApplicableNetworkInterfaces(2);
        noise.supportsAveraging = true;
        addField(noise, true);

        MetaField txRate = new MetaField(AirMaxStatsSource.TX_RATE_ID, 4, TX_RATE_KEY, "Rate TX",
                UnitFormatter.RATE_LIMIT_FORMAT);

        txRate.monitoredValuePrototype = new StatusAwareStringProperty();
        txRate.setApplicableNetworkInterfaces(2);
        txRate.supportsAveraging = true;
        addField(txRate, true);

        MetaField rxRate = new MetaField(AirMaxStatsSource.RX_RATE_ID, 4, AirMaxStatsSource.RX_RATE_KEY, "Rate RX",
                UnitFormatter.RATE_LIMIT_FORMAT);

        rxRate.monitoredValuePrototype = new StatusAwareStringProperty();
        rxRate.setApplicableNetworkInterfaces(2);
        rxRate.supportsAveraging = true;
        addField(rxRate, true);

        MetaField wlanLatency = new MetaField(AirMaxStatsSource.WLAN_LATENCY_ID, 4, WLAN_LATENCY_KEY, "Latency",
                MillisecondsUnit.INSTANCE);

        wlanLatency.monitoredValuePrototype = new HeartbeatCounterFactory();
        wlanLatency.supportsAveraging = true;
        wlanLatency.setApplicableNetworkInterfaces(2);
        addField(wlanLatency, true);

        // Unlike the neighbouring wireless fields, airTime gets no setApplicableNetworkInterfaces
        // call, and its monitored field is later created with a null interface.
        MetaField airTime = new MetaField(AIR_TIME_ID, 1, AIR_TIME_KEY, "airTime", UnitFormatter.PERCENT);

        airTime.monitoredValuePrototype = new FlaggedByteProperty();
        airTime.supportsAveraging = true;
        addField(airTime, true);

        MetaField ccq = new MetaField(AirMaxStatsSource.CCQ_ID, 1, AirMaxStatsSource.CCQ_KEY, "CCQ",
                UnitFormatter.PERCENT);

        ccq.monitoredValuePrototype = new FlaggedMSeriesByteProperty();
        ccq.setApplicableNetworkInterfaces(2);
        ccq.supportsAveraging = true;
        addField(ccq, true);

        MetaField amq = new MetaField(AirMaxStatsSource.AMQ_ID, 1, AirMaxStatsSource.AMQ_KEY, "airMAX Quality",
                UnitFormatter.PERCENT);

        amq.monitoredValuePrototype = new MSeriesGatedAltByteProperty();
        amq.setApplicableNetworkInterfaces(2);
        amq.supportsAveraging = true;
        addField(amq, true);

        MetaField amc = new MetaField(AirMaxStatsSource.AMC_ID, 1, AirMaxStatsSource.AMC_KEY, "airMAX Capacity",
                UnitFormatter.PERCENT);

        amc.monitoredValuePrototype = new MSeriesGatedByteProperty();
        amc.setApplicableNetworkInterfaces(2);
        amc.supportsAveraging = true;
        addField(amc, true);

        // From here on, fields are added with false instead of true, and only frequencyRange,
        // txPower and cableLength set applicable interfaces.
        MetaField ackTimeout = new MetaField(ACK_TIMEOUT_ID, 4, ACK_TIMEOUT_KEY, "ACK Timeout", UnitFormatter.RAW);

        ackTimeout.monitoredValuePrototype = new RawIntProperty();
        addField(ackTimeout, false);

        MetaField apMac = new MetaField(AP_MAC_ID, 8, AP_MAC_KEY, "Access Point MAC", UnitFormatter.BOOL_FORMAT);

        apMac.monitoredValuePrototype = new StringLongProperty();
        addField(apMac, false);

        MetaField cinr = new MetaField(AirMaxStatsSource.CINR_ID, 1, AirMaxStatsSource.CINR_KEY, "CINR",
                UnitFormatter.DB_FORMAT);

        cinr.monitoredValuePrototype = new ByteWithUnsetProperty();
        addField(cinr, false);

        MetaField airMax = new MetaField(AirMaxStatsSource.AIR_MAX_ID, 1, AIR_MAX_KEY, "airMax",
                UnitFormatter.CHANNEL_FORMAT);

        airMax.monitoredValuePrototype = new EnabledProperty();
        addField(airMax, false);

        MetaField frequencyRange = new MetaField(AirMaxStatsSource.FREQUENCY_RANGE_ID, 0, FREQUENCY_RANGE_KEY,
                "Frequency Range", UnitFormatter.BOOL_FORMAT);

        frequencyRange.monitoredValuePrototype = new StringProperty();
        frequencyRange.setApplicableNetworkInterfaces(2);
        addField(frequencyRange, false);

        MetaField txPower = new MetaField(AirMaxStatsSource.TX_POWER_ID, 1, TX_POWER_KEY, "TX Power",
                UnitFormatter.DBM_PLAIN_FORMAT);

        txPower.setApplicableNetworkInterfaces(2);
        txPower.monitoredValuePrototype = new ShortProperty();
        addField(txPower, false);

        // The same IndexedStrings object is the field's formatter and supplies the values and
        // labels of its ChoiceOption prototype, so both list the same five choices.
        IndexedStrings netRole = new IndexedStrings("-", "bridge", "router", "soho", "3g");
        MetaField netRoleField = new MetaField(AirMaxStatsSource.NET_ROLE_ID, 0, NET_ROLE_KEY, "Network Role", netRole);

        netRoleField.monitoredValuePrototype = new ChoiceOption(netRole.values, netRole.labels);
        addField(netRoleField, false);

        MetaField cableLength = new MetaField(AirMaxStatsSource.CABLE_LENGTH_ID, 0, CABLE_LENGTH_KEY, "Cable Length",
                DistanceUnit.METRIC);

        cableLength.setApplicableNetworkInterfaces(3);
        cableLength.monitoredValuePrototype = new LowThresholdProperty();
        addField(cableLength, false);

        // Nine choices, shared between the formatter and the ChoiceOption prototype in the same
        // way as the network role list.
        IndexedStrings security = new IndexedStrings("-", "none", "WEP", "WPA", "WPA-TKIP", "WPA-AES", "WPA2",
                "WPA2-TKIP", "WPA2-AES");

        MetaField wirelessSecurity = new MetaField(AirMaxStatsSource.WIRELESS_SECURITY_ID, 0, WIRELESS_SECURITY_KEY,
                "Wireless Security", security);
        wirelessSecurity.monitoredValuePrototype = new ChoiceOption(security.values, security.labels);
        addField(wirelessSecurity, false);
    }

    @Override
    protected synchronized void clearFields() {
        super.clearFields();
        airMaxMFields.clear();
        airMaxAcFields.clear();
    }

    @Override
    protected synchronized void addCustomFields(final String platform,
            final Collection<MonitoredField> overrides) {
        final AirMaxDeviceTypes typeRegistry = AirMaxDeviceTypes.getInstance();
        // The raw platform string is mapped to an airMAX platform id before the family checks; AC
        // is tested first, and a platform matching neither family leaves overrides unchanged.
        final String airMaxPlatform = typeRegistry.getPlatformId(platform);

        if (typeRegistry.isAirMaxAC(airMaxPlatform)) {
            // Each family's list is built once and reused: later calls only copy the cached
            // MonitoredField references into overrides, so every caller shares the same objects.
            if (airMaxAcFields.isEmpty()) {
                // AC devices use classifyField, which rejects only ccq, amq and amc.
                populateAirMaxFields(airMaxAcFields, this::classifyField, "airMaxAC");
            }
            overrides.addAll(airMaxAcFields);

        } else if (typeRegistry.isAirMaxM(airMaxPlatform)) {

            if (airMaxMFields.isEmpty()) {
                // M devices use isAirMaxMField, which rejects cinr, airTime, the mod-rate and cap
                // fields, and cableLength.
                populateAirMaxFields(airMaxMFields, this::isAirMaxMField, "airMaxM");
            }
            overrides.addAll(airMaxMFields);
        }
    }

    @Override
    protected MetaFieldClassifier createClassifier() {
        // The returned classifier adds each MetaField to the airMaxAC list when classifyField
        // accepts it and to the airMaxM list when isAirMaxMField does, so one field can land in
        // both. computeIfAbsent creates both lists on the first call even if the field matches
        // neither.
        return metaField -> {
            final List<MetaField> amaxAcFields = fieldGroups.computeIfAbsent("airMaxAC", key -> new ArrayList<>());
            final List<MetaField> amaxMFields = fieldGroups.computeIfAbsent("airMaxM", key -> new ArrayList<>());

            if (classifyField(metaField)) {
                amaxAcFields.add(metaField);
            }
            if (isAirMaxMField(metaField)) {
                amaxMFields.add(metaField);
            }
        };

    }

    private boolean classifyField(final MetaField metaField) {

        // Matching is on the exact MetaField.name: a field named "ccq" yields false, while "noise"
        // yields true.
        switch (metaField.name) {
            case CCQ_KEY:
            case AMQ_KEY:
            case AMC_KEY:
                return false;
            default:
                return true;
        }
    }

    private boolean isAirMaxMField(final MetaField metaField) {

        // Exact-name match again: "cableLength" yields false, while "signal" yields true.
        switch (metaField.name) {
        case CINR_KEY:
        case AIR_TIME_KEY:
        case "txModRate":
        case "rxModRate":
        case "downlinkCap":
        case "uplinkCap":
        case CABLE_LENGTH_KEY:
            return false;

        default:
            return true;
        }
    }

    /**
     * Builds one family's MonitoredField set, handing each created field the given collection.
     * Common fields are added unconditionally. Each optional field's MetaField is first passed to
     * fieldFilter, so the filter decides membership. Custom extractors read the attribute map,
     * write one value and return true, or return false to report that no value was written.
     */
    private void populateAirMaxFields(final Collection<MonitoredField> overrides,
            final Predicate<? super MetaField> fieldFilter,
            final String debugName) {

        // ORed with ifaceIndex; since ifaceIndex is 0, MONITOR_ANY_VALUE | ifaceIndex is simply 8.
        final int MONITOR_ANY_VALUE = 8;

        addMonitoredFields("uptime", overrides);
        addMonitoredFields("memFree", overrides);
        addMonitoredFields("ifStatus", overrides);
        addMonitoredFields("statusFlags", overrides);
        addMonitoredFields("wdsFlag", overrides);
        addMonitoredFields("channelScanListFlag", overrides);
        addMonitoredFields("chain1Signal", overrides);
        addMonitoredFields("chain0Signal", overrides);
        addMonitoredFields("wlanOpModeString", overrides);
        addMonitoredFields("freq", overrides);
        addMonitoredFields("lanSpeed", overrides);
        addMonitoredFields("loadAvg", overrides);
        addMonitoredFields("distance", overrides);
        addMonitoredFields("signal", overrides);
        addMonitoredFields("wlanUpTime", overrides);
        addMonitoredFields("channelWidth", overrides);
        addMonitoredFields("numClients", overrides);
        addMonitoredFields("cpuUsage", overrides);
        // Throughput is added once for each of two interfaces, wireless and wired, unlike the
        // fields above, which are added without naming an interface.
        addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, overrides);
        addMonitoredFieldsFor("rxTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, overrides);
        addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRELESS_INTERFACE, overrides);
        addMonitoredFieldsFor("txTroughput", AppConstants.DEFAULT_WIRED_INTERFACE, overrides);

        addTroughputExtractors();

        // Always 0, so every flags argument below is either 0 or 8.
        final int ifaceIndex = 0;

        // AC-specific monitored fields

        if (fieldFilter.test(getField("uplinkCap"))) {
            addMonitoredFields("uplinkCap", overrides);
        }
        if (fieldFilter.test(getField("downlinkCap"))) {
            addMonitoredFields("downlinkCap", overrides);
        }
        if (fieldFilter.test(getField("txModRate"))) {
            addMonitoredFields("txModRate", overrides);
        }
        if (fieldFilter.test(getField("rxModRate"))) {
            addMonitoredFields("rxModRate", overrides);
        }

        // The airMax field is always created, with no interface and flags 0.
        final MonitoredField airMaxFilterMonitoredField = createMonitoredField(
                getField(AIR_MAX_KEY), null, ifaceIndex, overrides);

        airMaxFilterMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    // wlanPolling defaults to 0 when absent and is capped at 1. For example, 0
                    // stays 0 and 3 becomes 1, while a negative value is written unchanged.
                    int value = ValueParser.getIntOrDefault("wlanPolling", attributes, 0);
                    if (value > 1) {
                        value = 1;
                    }
                    output.writeByte(value);
                    return true;
                });
        final MetaField cinrField = getField(CINR_KEY);

        // Only families whose filter accepts cinr get this field, which leaves out airMAX M; the
        // attribute is read under the same key as the field name.
        if (fieldFilter.test(cinrField)) {
            final MonitoredField cinrMonitoredField = createMonitoredField(
                    cinrField, null, ifaceIndex, overrides);

            cinrMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        output.writeByte(ValueParser.getInt(AirMaxStatsSource.CINR_KEY, attributes));
                        return true;
                    });
        }
        // Noise is bound to the default wireless interface with flags 8 and read under its own
        // key.
        final MonitoredField noiseMonitoredField = createMonitoredField(
                getField(NOISE_KEY), AppConstants.DEFAULT_WIRELESS_INTERFACE,
                ifaceIndex | MONITOR_ANY_VALUE, overrides);

        noiseMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeByte(ValueParser.getInt(NOISE_KEY, attributes));
                    return true;
                });
        final MonitoredField apMacFilterField = createMonitoredField(getField(AP_MAC_KEY),
                null, ifaceIndex, overrides);

        apMacFilterField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {

                    // attributes.get returns null for an absent key, and that null is what
                    // writeShortString then receives.
                    output.writeShortString(attributes.get(AP_MAC_KEY));
                    return true;
                });
        final MetaField amqField = getField(AirMaxStatsSource.AMQ_KEY);

        // The value comes from wlanPollingQuality, not from the amq key, and is read only when
        // needsWlanRefresh reports true; otherwise 0 is written. For example, 73 stays 73 and 140
        // becomes 0.
        if (fieldFilter.test(amqField)) {
            final MonitoredField amqMonitoredField = createMonitoredField(
                    amqField, AppConstants.DEFAULT_WIRELESS_INTERFACE,
                    MONITOR_ANY_VALUE | ifaceIndex, overrides);

            amqMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        int value = 0;

                        // values outside 0..100 are reported as 0
                        if (ValueParser.needsWlanRefresh(attributes)) {
                            final int rawValue = ValueParser.getInt("wlanPollingQuality", attributes);

                            if (rawValue >= 0 && rawValue <= 100) {
                                value = rawValue;
                            }
                        }
                        output.writeByte(value);
                        return true;
                    });
        }
        final MetaField amcField = getField(AirMaxStatsSource.AMC_KEY);

        // Same scheme as amq, but reading wlanPollingCapacity; classifyField keeps this out of the
        // AC family.
        if (fieldFilter.test(amcField)) {
            final MonitoredField amcMonitoredField = createMonitoredField(
                    amcField, AppConstants.DEFAULT_WIRELESS_INTERFACE,
                    MONITOR_ANY_VALUE | ifaceIndex, overrides);

            amcMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        int value = 0;

                        // values outside 0..100 are reported as 0
                        if (ValueParser.needsWlanRefresh(attributes)) {
                            final int rawValue = ValueParser.getInt("wlanPollingCapacity", attributes);

                            if (rawValue >= 0 && rawValue <= 100) {
                                value = rawValue;
                            }
                        }
                        output.writeByte(value);
                        return true;
                    });
        }
        // Always created, with no interface and flags 0, and written as a full int under its own
        // key.
        final MonitoredField ackTimeoutMonitoredField = createMonitoredField(getField(ACK_TIMEOUT_KEY), null,
                ifaceIndex, overrides);

        ackTimeoutMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeInt(ValueParser.getInt(AirMaxStatsSource.ACK_TIMEOUT_KEY, attributes));
                    return true;
                });
        final MetaField ccqField = getField(CCQ_KEY);

        // Only airMAX M accepts ccq. When the attribute is absent, the extractor returns false and
        // writes nothing.
        if (fieldFilter.test(ccqField)) {
            final MonitoredField ccqMonitoredField = createMonitoredField(
                    ccqField, AppConstants.DEFAULT_WIRELESS_INTERFACE,
                    MONITOR_ANY_VALUE | ifaceIndex, overrides);

            ccqMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        final String ccqKey = AirMaxStatsSource.CCQ_KEY;

                        if (!attributes.containsKey(ccqKey)) {
                            return false;
                        }

                        // raw CCQ is in tenths of a percent
                        final int ccqRaw = ValueParser.getInt(ccqKey, attributes);
                        // Worked value: a raw 875 gives 875 / 1000 * 100 = 87.5, which rounds to
                        // 88.
                        output.writeByte(Math.round(((float) ccqRaw) / 1000f * 100f));

                        return true;
                    });
        }
        final MonitoredField wlanLatencyMonitoredField = createMonitoredField(
                getField(WLAN_LATENCY_KEY), AppConstants.DEFAULT_WIRELESS_INTERFACE,
                MONITOR_ANY_VALUE | ifaceIndex, overrides);

        // Latency uses a dedicated extractor instead of a lambda; it holds a reference back to
        // this registry.
        wlanLatencyMonitoredField.agentFormatExtractor = new LatencyExtractor(this);

        final MetaField airTimeField = getField(AIR_TIME_KEY);

        // Only the AC family accepts airTime. When the key is absent, the extractor returns false;
        // otherwise the float is rounded half up, so 42.5 becomes 43.
        if (fieldFilter.test(airTimeField)) {
            final MonitoredField airTimeMonitoredField = createMonitoredField(
                    airTimeField, null, MONITOR_ANY_VALUE | ifaceIndex, overrides);

            airTimeMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        final String key = AirMaxStatsSource.AIR_TIME_KEY;

                        if (!attributes.containsKey(key)) {
                            return false;
                        }

                        output.writeByte(Math.round(ValueParser.getFloat(key, attributes).floatValue()));

                        return true;
                    });
        }

        final MonitoredField rxRateMonitoredField = createMonitoredField(getField(RX_RATE_KEY),
                AppConstants.DEFAULT_WIRELESS_INTERFACE, MONITOR_ANY_VALUE | ifaceIndex, overrides);

        // The rate is rounded before scaling, so 144.4 becomes 144 and then 144000000; the
        // fraction is lost.
        rxRateMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeInt(1000000 * Math.round(ValueParser.getFloat("wlanRxRate", attributes).floatValue()));
                    return true;
                });
        final MonitoredField txRateMonitoredField = createMonitoredField(getField(TX_RATE_KEY),
                AppConstants.DEFAULT_WIRELESS_INTERFACE, MONITOR_ANY_VALUE | ifaceIndex, overrides);

        txRateMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeInt(1000000 * Math.round(ValueParser.getFloat("wlanTxRate", attributes).floatValue()));
                    return true;
                });
        final MetaField frequencyRangeField = getField(AirMaxStatsSource.FREQUENCY_RANGE_KEY);

        // Neither filter rejects frequencyRange, so this branch runs for both families.
        if (fieldFilter.test(frequencyRangeField)) {
            final MonitoredField frequencyRangeMonitoredField = createMonitoredField(
                    frequencyRangeField, AppConstants.DEFAULT_WIRELESS_INTERFACE,
                    ifaceIndex, overrides);

            frequencyRangeMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        final int centerFreq = ValueParser.getInt("centerFreq", attributes);
                        final int chanWidth = ValueParser.getInt("chanbw", attributes);

                        // -1 in either attribute stops output, and the extractor returns false.
                        if (centerFreq == -1 || chanWidth == -1) {
                            return false;
                        }

                        // Half the width uses integer division: centerFreq 5500 and chanbw 40 give
                        // "5480 MHz - 5520 MHz", while a chanbw of 5 shifts each edge by only 2.
                        output.writeShortString(
                                "" + (centerFreq - chanWidth / 2) + " MHz - " + (centerFreq + chanWidth / 2) + " MHz");
                        return true;
                    });
        }
        // Bound to the wireless interface but created with flags 0; the power goes out as one
        // byte.
        final MonitoredField txPowerMonitoredField = createMonitoredField(
                getField(AirMaxStatsSource.TX_POWER_KEY), AppConstants.DEFAULT_WIRELESS_INTERFACE, 0, overrides);

        txPowerMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeByte(ValueParser.getInt(AirMaxStatsSource.TX_POWER_KEY, attributes));
                    return true;
                });
        final MonitoredField netRoleMonitoredField = createMonitoredField(
                getField(AirMaxStatsSource.NET_ROLE_KEY), null, 0, overrides);

        // Writes the netrole attribute text as-is, or an empty string when it is absent.
        netRoleMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeShortString(ValueParser.getString("netrole", attributes, ""));
                    return true;
                });
        final MetaField cableLengthField = getField(AirMaxStatsSource.CABLE_LENGTH_KEY);

        // Not created for airMAX M; bound to the default wired interface and written as a full int
        // read from cableLen.
        if (fieldFilter.test(cableLengthField)) {
            final MonitoredField cableLenMonitoredField = createMonitoredField(
                    cableLengthField, AppConstants.DEFAULT_WIRED_INTERFACE, 0, overrides);

            cableLenMonitoredField.agentFormatExtractor = new ValueParser(
                    (attributes, output, fieldName, networkInterfaceIndex) -> {
                        output.writeInt(ValueParser.getInt("cableLen", attributes));
                        return true;
                    });
        }
        final MonitoredField wirelessSecurityMonitoredField = createMonitoredField(
                getField(AirMaxStatsSource.WIRELESS_SECURITY_KEY), null, 0, overrides);

        // Writes the security attribute text, or an empty string when it is absent.
        wirelessSecurityMonitoredField.agentFormatExtractor = new ValueParser(
                (attributes, output, fieldName, networkInterfaceIndex) -> {
                    output.writeShortString(ValueParser.getString("security", attributes, ""));
                    return true;
                });
    }

    /**
     * Keys name the MetaFields. For noise, ccq, airTime, ackTimeout, txPower, cinr and apMac, they
     * are also the attribute names the extractors read, so changing one of those keys changes
     * both.
     */
    public static final String NOISE_KEY = "noise";
    public static final String TX_RATE_KEY = "txRate";
    public static final String RX_RATE_KEY = "rxRate";
    public static final String AMQ_KEY = "amq";
    public static final String AMC_KEY = "amc";
    public static final String CCQ_KEY = "ccq";
    public static final String AIR_MAX_KEY = "airMax";
    public static final String WLAN_LATENCY_KEY = "wlanLatency";
    public static final String AP_MAC_KEY = "apMac";
    public static final String AIR_TIME_KEY = "airTime";
    /**
     * Null until the first getInstance call, then never replaced.
     */
    private static AirMaxStatsSource instance;
    /**
     * Ids passed as the first MetaField argument; each is used by exactly one of the seventeen
     * MetaFields built in defineFields.
     */
    public static final int CCQ_ID = 5;
    public static final int TX_RATE_ID = 10;
    public static final int RX_RATE_ID = 11;
    private static final int WLAN_LATENCY_ID = 24;
    public static final int AMQ_ID = 25;
    public static final int AMC_ID = 33;
    private static final int NOISE_ID = 37;
    private static final int ACK_TIMEOUT_ID = 40;
    private static final int AP_MAC_ID = 48;
    public static final int AIR_TIME_ID = 67;
    public static final int CINR_ID = 70;
    public static final int AIR_MAX_ID = 72;
    private static final int FREQUENCY_RANGE_ID = 74;
    private static final int TX_POWER_ID = 100;
    private static final int NET_ROLE_ID = 101;
    private static final int CABLE_LENGTH_ID = 102;
    private static final int WIRELESS_SECURITY_ID = 103;
    /**
     * Per-family caches filled on first use by addCustomFields and emptied by clearFields; both of
     * those methods are synchronized.
     */
    private List<MonitoredField> airMaxAcFields = new ArrayList<>();
    private List<MonitoredField> airMaxMFields = new ArrayList<>();
    private static final String CINR_KEY = "cinr";
    private static final String ACK_TIMEOUT_KEY = "ackTimeout";
    public static final String FREQUENCY_RANGE_KEY = "frequencyRange";
    private static final String TX_POWER_KEY = "txPower";
    private static final String NET_ROLE_KEY = "netRole";
    private static final String CABLE_LENGTH_KEY = "cableLength";
    private static final String WIRELESS_SECURITY_KEY = "wirelessSecurity";
}
