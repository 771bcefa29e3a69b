/*
 * Fills the database's statistics writer with synthetic records for a set of devices over the
 * period from till, stepping 30 at a time. For each step and device, generate builds a fake
 * heartbeat of field values and pulls each averaged monitored field out of it. It records that
 * value into every statistics cell returned for the device, and closes the writer at the end.
 * Field value generators are kept per device and field for the life of this object, so their
 * sequences continue from one step to the next.
 */
package com.alvavia.tools.dbgen.generator.statistics;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.tools.dbgen.generator.statistics.values.FieldValueGenerator;
import com.alvavia.tools.dbgen.generator.statistics.values.FieldValueGeneratorFactory;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.AirControlServer;
import unnamed.ByteStream;
import unnamed.Cell;
import unnamed.DeviceProperty;
import unnamed.Loggers;
import unnamed.RecordListener;
import unnamed.StatisticsWriter;
import unnamed.TimeUtil;

public class StatisticsGenerator  {
    private static final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    private Map<Integer, Map<String, FieldValueGenerator>> deviceFieldValueGenerators = new HashMap<>();
    private int from;
    private int till;

    public StatisticsGenerator(int from, int till) {
        this.from = from;
        this.till = till;
    }

    public void generate(Collection<Device> devices, AirControlServer controller) {
        long startMs = System.currentTimeMillis();
        Loggers.serverLog.debug("Generating statistics for " + devices.size() + " devices for " +
                format.format(TimeUtil.timestampToDate(from)) + " - " +
                        format.format(TimeUtil.timestampToDate(till)) + " period ");
        StatisticsWriter statisticsWriter = (StatisticsWriter) controller.getDatabase().getCounters();

        // The writer is opened once for the whole run and only closed, which saves its latest
        // segments, at the end, so an exception in between leaves it open.
        statisticsWriter.reset();


        // prevStart begins one step before from, so the first record has a previous timestamp 30
        // back. For example, with from 1000, a device whose heartbeat interval is under 30 gets a
        // record at 985 with previous 970 and then one at 1000 with previous 985; any other device
        // gets only 1000 with previous 970. prevStart is reset to start - 30 after each device so
        // the next device starts from the same point. After all devices it is set to start, so
        // step 1030 sees 1000 as its previous timestamp.
        int prevStart = from - 30;
        for (int start = from; start < till; start += 30) {
            for (Device device : devices) {
                Collection<Cell> statistics = statisticsWriter.getRange(start, device.id); // getting all statistics instances for just one device

                // Any interval below 30 adds exactly one extra record, 15 earlier, whatever the
                // actual interval is.
                if (device.getHeartbeatInterval() < 30) {
                    generateEntryPoint(device, statistics, start - 15, prevStart);

                    prevStart += 15;
                }
                generateEntryPoint(device, statistics, start, prevStart);

                prevStart = start - 30;
            }
            prevStart = start;
        }

        statisticsWriter.close();

        // Elapsed time is divided with integer arithmetic, so runs shorter than a second log 0 s.
        Loggers.serverLog.debug("Finished statistics generation in " +
                ((System.currentTimeMillis() - startMs) / 1000) + " s");
    }

    /**
     * Records only fields that have an agent format extractor and whose tag supports averaging.
     * The extractor pulls the field from the heartbeat map into buf, and readValue decodes it. The
     * value then goes, with the device's heartbeat interval as the step, to the tag's page in
     * every cell.
     */
    private void generateEntryPoint(Device device, Collection<Cell> statistics, int timestamp, int previousTimestamp) {
        Map<String, String> heartbeat = generateHeartbeat(device);
        ByteStream buf = new ByteStream();
        for(DeviceProperty property : device.monitoredValues) {
            MonitoredField prop = property.field;
            TaggedField tag = prop.tagged;
            if (prop.agentFormatExtractor != null && tag.supportsAveraging) {
                if (prop.agentFormatExtractor.extract(heartbeat, buf, tag.interfaceName, device.id)) {
                    int step = device.getHeartbeatInterval();
                    int value = property.readValue(buf);
                    for (Cell stats : statistics) {
                        RecordListener fieldStats = (RecordListener) stats.getPage(tag.id);
                        fieldStats.onRecord(null, timestamp, step, previousTimestamp, property, value);
                    }
                }
                // buf is cleared after each averaged field, whether or not extraction succeeded,
                // so the next field starts from an empty buffer.
                buf.reset();
            }
        }
    }

    /**
     * Each call draws a fresh value from every named field's generator, even for fields the device
     * does not monitor, so each step advances all of a device's sequences once. cpuUsage and
     * airTime are written as doubles and the rest as longs.
     */
    private Map<String, String> generateHeartbeat(Device device) {
        Map<String, String> res = new HashMap<>();
        res.put("signal", Long.toString(getValueGenerator(device, "signal").getNextValueAsLong()));
        res.put("noise", Long.toString(getValueGenerator(device, "noise").getNextValueAsLong()));
        res.put("chain1Signal", Long.toString(getValueGenerator(device, "chain1Signal").getNextValueAsLong()));
        res.put("chain0Signal", Long.toString(getValueGenerator(device, "chain0Signal").getNextValueAsLong()));
        res.put("wlanPollingQuality", Long.toString(getValueGenerator(device, "wlanPollingQuality").getNextValueAsLong()));
        res.put("wlanPollingCapacity", Long.toString(getValueGenerator(device, "wlanPollingCapacity").getNextValueAsLong()));
        res.put("ccq", Long.toString(getValueGenerator(device, "ccq").getNextValueAsLong()));
        res.put("memFree", Long.toString(getValueGenerator(device, "memFree").getNextValueAsLong()));
        res.put("cpuUsage", Double.toString(getValueGenerator(device, "cpuUsage").getNextValue()));
        res.put("wlanConnections", Long.toString(getValueGenerator(device, "wlanConnections").getNextValueAsLong()));
        res.put("wlanRxBytes", Long.toString(getValueGenerator(device, "wlanRxBytes").getNextValueAsLong()));
        res.put("wlanTxBytes", Long.toString(getValueGenerator(device, "wlanTxBytes").getNextValueAsLong()));
        res.put("airTime", Double.toString(getValueGenerator(device, "airTime").getNextValue()));
        res.put("wlanTxRate", Long.toString(getValueGenerator(device, "wlanTxRate").getNextValueAsLong()));
        res.put("wlanRxRate", Long.toString(getValueGenerator(device, "wlanRxRate").getNextValueAsLong()));
        res.put("loadavg", Long.toString(getValueGenerator(device, "loadavg").getNextValueAsLong()));
        res.put("wlanLatency", Long.toString(getValueGenerator(device, "wlanLatency").getNextValueAsLong()));
        res.put("wlanDownlinkCapacity", Long.toString(getValueGenerator(device, "wlanDownlinkCapacity").getNextValueAsLong()));
        res.put("wlanUplinkCapacity", Long.toString(getValueGenerator(device, "wlanUplinkCapacity").getNextValueAsLong()));
        return res;
    }


    /**
     * Creates the device's map and, through FieldValueGeneratorFactory, the field's generator on
     * first use, then returns the same instance on later calls.
     */
    private FieldValueGenerator getValueGenerator(Device device, String fieldName) {
        return deviceFieldValueGenerators
                .computeIfAbsent(device.id, integer ->  new HashMap<>())
                .computeIfAbsent(fieldName, FieldValueGeneratorFactory::create);
    }
}
