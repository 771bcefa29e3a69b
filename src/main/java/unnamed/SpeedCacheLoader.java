package unnamed;

import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Chart data of a speed test: each device's tx and rx throughput (fields of kind 13 and 12 on
 * eth0 for Ethernet uplinks, on ath0 otherwise) at task start plus the result's time index.
 * Results already held by the task are taken at once, later ones as the task reports them.
 */
class SpeedCacheLoader extends TaskStatsBase {
    private final SpeedTask task;

    SpeedCacheLoader(SpeedTask task) {
        super(task, fields(task));
        this.task = task;
        for (SpeedTask.StItem item : task.getItems()) {
            List<SpeedResult> results = item.getEntries();
            if (results != null) {
                for (SpeedResult result : results) {
                    add(result);
                }
            }
        }
    }

    private static TaggedField[] fields(SpeedTask task) {
        Set<TaggedField> fields = new LinkedHashSet<>();
        for (SpeedTask.StItem item : task.getItems()) {
            String iface = interfaceOf(item);
            fields.add(task.getModel().createTaggedField(13, iface));
            fields.add(task.getModel().createTaggedField(12, iface));
        }
        return fields.toArray(new TaggedField[0]);
    }

    private static String interfaceOf(SpeedTask.StItem item) {
        return item.element.isEthernetUplink() ? "eth0" : "ath0";
    }

    @Override
    public void onResult(TaskIdBinding data) {
        List<SpeedResult> results = ((SpeedTaskData) data).speedResults;
        if (results != null) {
            for (SpeedResult result : results) {
                add(result);
            }
        }
    }

    private void add(SpeedResult result) {
        SpeedTask.StItem item = task.findItemById(result.sampleId);
        if (item == null) {
            return;
        }
        String iface = interfaceOf(item);
        int time = task.getStartTime() + result.timeIndex;
        add(result.sampleId, task.getModel().createTaggedField(13, iface), result.txValue, time);
        add(result.sampleId, task.getModel().createTaggedField(12, iface), result.rxValue, time);
    }

    private void add(int devId, TaggedField field, int value, int time) {
        AggregateSeries series = getAggregate(devId, field.id);
        if (series != null) {
            series.addSample(value, time, getFieldValue(devId, field.id));
        }
    }
}
