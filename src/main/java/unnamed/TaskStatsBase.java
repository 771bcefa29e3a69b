package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps, per device and field, a current value and a chain of aggregates from the finest scale
 * upward, filled from benchmark results.
 */
public abstract class TaskStatsBase implements SpeedResultListener, StatsQuery {
    private AbstractTask task;
    /**
     * Outer key is the device id, inner key the field id.
     */
    Map<Integer, Map<Integer, DeviceProperty>> fieldValues = new HashMap();
    Map<Integer, Map<Integer, AggregateSeries>> fieldAggregates = new HashMap();
    protected int sampleCount;

    @Override
    public IntPairBuffer query(int deviceId, int fieldId, int startTime, int endTime, ScaleInfo scaleInfo) {
        TreeSet segmentTree = getSegmentTree(deviceId, fieldId, ResolutionPreset.SECONDS_SCALE.id);
        if (segmentTree != null) {
            // The range includes startTime and excludes endTime, since keys compare only by start.
            SortedSet subSet = segmentTree.subSet(new SegmentKey(this, startTime, 0), new SegmentKey(this, endTime, 0));
            IntPairBuffer intPairBuffer = new IntPairBuffer();
            for (SegmentKey segmentKey : (SortedSet<SegmentKey>) subSet) {
                intPairBuffer.addMarked(segmentKey.start, segmentKey.index);
            }
            return intPairBuffer;
        }
        // An unknown device or field gives an empty buffer, never null.
        return new IntPairBuffer();
    }

    public <I extends BenchmarkTaskItem<E>, E extends SlotCounter> TaskStatsBase(BenchmarkTask<I, E> benchmarkTask) {
        this.task = benchmarkTask;
        // Registers the instance as a listener on the task before any maps are filled.
        benchmarkTask.addListener(this);
    }

    public <I extends BenchmarkTaskItem<E>, E extends SlotCounter> TaskStatsBase(BenchmarkTask<I, E> benchmarkTask, TaggedField... taggedFieldArr) {
        this(benchmarkTask);
        // A repeated device id replaces the maps built for it earlier.
        for (BenchmarkTaskItem benchmarkTaskItem : benchmarkTask.getItems()) {
            Map valuesById = new HashMap();
            this.fieldValues.put(Integer.valueOf(benchmarkTaskItem.devId), valuesById);
            Map aggregatesById = new HashMap();
            this.fieldAggregates.put(Integer.valueOf(benchmarkTaskItem.devId), aggregatesById);
            for (TaggedField taggedField : taggedFieldArr) {
                aggregatesById.put(Integer.valueOf(taggedField.id), createAggregate(taggedField));
                valuesById.put(Integer.valueOf(taggedField.id), createFieldValue((Device) benchmarkTask.getModel().getNodeById(benchmarkTaskItem.devId), taggedField.id));
            }
        }
    }

    public AbstractTask getTask() {
        return this.task;
    }

    private TreeSet<SegmentKey> getSegmentTree(int deviceId, int fieldId, int scaleId) {
        Map map = this.fieldAggregates.get(Integer.valueOf(deviceId));
        if (map != null) {
            AggregateSeries aggregateSeries = (AggregateSeries) map.get(Integer.valueOf(fieldId));
            if (aggregateSeries != null) {
                // The second scale is served by the finest series itself.
                if (scaleId == ResolutionPreset.SECONDS_SCALE.id) {
                    return aggregateSeries.sortedSegments;
                }
                // the topmost layer (without an upper layer) is not searched
                for (SegmentSeries layer = (SegmentSeries) aggregateSeries.upperLayer; layer.upperLayer != null; layer = (SegmentSeries) layer.upperLayer) {
                    if (layer.scaleInfo.id == scaleId) {
                        return layer.segments;
                    }
                }
            }
        }
        return null;
    }

    // Chains one coarser layer per scale above the finest one.
    AggregateSeries createAggregate(TaggedField taggedField) {
        AggregateSeries aggregateSeries = new AggregateSeries(this, taggedField);
        ScaleInfo scaleInfo = ResolutionPreset.SECONDS_SCALE;
        StatsBuffer statsBuffer = aggregateSeries;
        while (scaleInfo.child != null) {
            statsBuffer.upperLayer = new SegmentSeries(this, taggedField, scaleInfo.child);
            scaleInfo = scaleInfo.child;
            statsBuffer = statsBuffer.upperLayer;
        }
        return aggregateSeries;
    }

    DeviceProperty createFieldValue(Device device, int i) {
        MonitoredField monitoredField = new MonitoredField();
        monitoredField.id = i;
        monitoredField.tagged = FieldLookup.getTaggedField(i);
        // Each field value is a copy of the field's prototype, bound to its device.
        DeviceProperty copy = monitoredField.tagged.monitoredValuePrototype.copy();
        copy.bind(monitoredField, device);
        return copy;
    }

    /**
     * Returns null for an unknown device or field.
     */
    AggregateSeries getAggregate(int deviceId, int fieldId) {
        Map map = (Map) this.fieldAggregates.get(Integer.valueOf(deviceId));
        if (map != null) {
            return (AggregateSeries) map.get(Integer.valueOf(fieldId));
        }
        return null;
    }

    DeviceProperty getFieldValue(int deviceId, int fieldId) {
        Map map = (Map) this.fieldValues.get(Integer.valueOf(deviceId));
        if (map != null) {
            return (DeviceProperty) map.get(Integer.valueOf(fieldId));
        }
        return null;
    }
}
