/*
 * Simulates device heartbeats from per-device simulation parameters held in simParamsById, keyed
 * by device id. init registers every device of the server, and onDeviceChanged adds or removes one
 * device. While the map is non-empty, a background thread runs once a second and draws the next
 * value of each metric range, but only for devices that are online or offline and not suspended.
 * generateBulkHeartbeats instead walks a time range in fixed steps, drawing one value per device
 * per step and feeding each batch snapshot into the counter storage. The map is guarded by the
 * instance lock, which run holds while it iterates.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MetricRange;
import com.alvavia.ac.model.nodes.SimParams;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HeartbeatGenerator implements Runnable {

    /**
     * Pause between polling rounds in run, in milliseconds.
     */
    protected static final int POLL_INTERVAL_MS = 1000;
    /**
     * Volatile so other threads see the value set by ensureThreadRunning; it stays null until a
     * thread is first started.
     */
    protected volatile Thread thread;
    protected AirControlServer network;

    protected Map<Integer, SimParams> simParamsById = new HashMap<>();

    private static final boolean VERBOSE = false;

    /**
     * Gives every device the same range on one tagged field, with averages between busyFrom and
     * busyTill. For each step from startTime up to but not including endTime, each device draws
     * one value divided by 8. For example, 0 to 180 in steps of 60 gives timestamps 0, 60 and 120.
     */
    public void generateBulkHeartbeats(final int startTime, final int endTime, int step) {
        log("generating bulk hartbeats for " + simParamsById.size() + " devices, from " + TimeUtil.formatTimestamp(startTime) + " till " + TimeUtil.formatTimestamp(endTime));
        RecordBatch batch = network.getProvider().getRecordBatch();
        StatisticsStorage encoder = network.getDatabase().getCounters();
        int count = 0;

        // With traffic at 0x4000 (16384), busyFrom is 245760 and busyTill is 655360.
        final int traffic = 0x4000;
        final int busyFrom = 15 * traffic;
        final int busyTill = traffic * 40;

        Map<Integer, MetricRange> metricRangeById = new HashMap<>();

        {
            // Looked up once, outside the device loop, because every device uses the same field.
            int fieldId = FieldLookup.findTagged(13, "ath0").id;

            for (Integer deviceId : simParamsById.keySet()) {
                MetricRange range = new MetricRange();
                range.fieldId = fieldId;
                range.avgFrom = busyFrom;
                range.avgTill = busyTill;
                metricRangeById.put(deviceId, range);
            }
        }

        for (int timestamp = startTime; timestamp < endTime; timestamp += step) {
            for (Integer deviceId : simParamsById.keySet()) {
                MetricRange range = metricRangeById.get(deviceId);
                network.getDeviceById(deviceId);
                List<Integer> fieldValues = new ArrayList<>();

                fieldValues.add(range.fieldId);
                fieldValues.add(range.nextValue() / 8);
                count++;
                // Progress is logged only at timestamps that are multiples of 60, so a step that
                // never lands on one logs no progress.
                if (timestamp % 60 == 0) {
                    log("generating for time " + TimeUtil.formatTimestamp(timestamp) + ", total hbs " + count);
                }
            }

            // Runs once per time step, after all devices have drawn their values for that step.
            for (RepositoryEntry repositoryEntry : batch.takeSnapshot().readEntries()) {
                encoder.onEvent(repositoryEntry);
            }
        }

        log("bulk-heartbeat generation finished");
    }

    /**
     * Polls once a second and stops when simParamsById is empty. Exceptions from sleep, including
     * interruption, are swallowed, so the loop keeps going.
     */
    @Override
    public void run() {
        network.getProvider().getRecordBatch();
        while (true) {
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (Throwable ex) {
            }

            // Holding the lock keeps updateDevice from changing the HashMap while it is being
            // iterated.
            synchronized (this) {
                if (this.simParamsById.isEmpty()) {
                    break;
                }

                for (Integer id : this.simParamsById.keySet()) {
                    SimParams simParams = this.simParamsById.get(id);

                    Device device = this.network.getDeviceById(id);
                    // Devices in any other state, or with heartbeating suspended, produce no
                    // values this round.
                    if (!device.isOnlineOrOfflineState() || simParams.heartbeatingSuspended) {
                        continue;
                    }

                    List<Integer> fieldValues = new ArrayList<>();
                    for (MetricRange range : simParams.metrics) {
                        TaggedField taggedField = FieldLookup.getTaggedField(range.fieldId);
                        int fieldId = range.fieldId;

                        fieldValues.add(fieldId);

                        int value = range.nextValue();
                        // Counter-kind fields have the drawn value divided by 8, e.g. 800 becomes
                        // 100; other fields keep the raw value.
                        if (taggedField.isCounterKind()) {
                            value = value / 8;
                        }
                        fieldValues.add(value);
                    }
                }
            }
        }
    }

    /**
     * Seeds the shared random source with the current time, so each run draws different values,
     * then registers every device's parameters.
     */
    public void init(AirControlServer network) {
        this.network = network;
        RandomSeries.random = new Random(System.currentTimeMillis());

        for (Device device : network.getDevices()) {
            updateDevice(device);
        }
    }

    /**
     * Initialises only on the first call; a later call with another server keeps the first one.
     */
    public void attach(AirControlServer network) {
        if (this.network == null) {
            init(network);
        }
        ensureThreadRunning();
    }

    /**
     * A device with parameters has its metric ranges reset and is stored. A device with none is
     * removed from the map.
     */
    private synchronized void updateDevice(Device device) {
        SimParams simParams = device.getSimParams();
        if (simParams != null) {
            simParams.resetMetricRanges();
            this.simParamsById.put(device.id, simParams);
        } else {
            this.simParamsById.remove(device.id);
        }
    }

    public synchronized void onDeviceChanged(Device parsed) {
        updateDevice(parsed);
        ensureThreadRunning();
    }

    /**
     * Starts a thread only when there are devices to simulate and no thread has been set yet.
     */
    private void ensureThreadRunning() {
        if (!this.simParamsById.isEmpty()) {
            if (this.thread == null) {
                this.thread = new Thread(this);
                this.thread.start();
            }
        }
    }

    /**
     * Written to the server log at debug level.
     */
    private static final void log(String line) {
        Loggers.serverLog.debug(line);
    }
}
