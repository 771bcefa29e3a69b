package unnamed;

import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.List;

/**
 * Chart data of a ping task: each device's latency at task start plus the result's time index.
 * Results already held by the task are taken at once, later ones as the task reports them; lost
 * packets are not charted.
 */
class PingCacheLoader extends TaskStatsBase {
    private final TaggedField latency;

    PingCacheLoader(PingTask task) {
        this(task, task.getModel().createTaggedField(22, "ath0"));
    }

    private PingCacheLoader(PingTask task, TaggedField latency) {
        super(task, latency);
        this.latency = latency;
        for (PingTask.PgItem item : task.getItems()) {
            List<PingResult> results = item.getEntries();
            if (results != null) {
                for (PingResult result : results) {
                    add(result);
                }
            }
        }
    }

    @Override
    public void onResult(TaskIdBinding data) {
        for (PingResult result : ((PingTaskData) data).pingResults) {
            add(result);
        }
    }

    private void add(PingResult result) {
        AggregateSeries series = getAggregate(result.packetCount, latency.id);
        if (series != null && result.pingTime != -1000) {
            series.addSample(result.pingTime, getTask().getStartTime() + result.timeIndex,
                    getFieldValue(result.packetCount, latency.id));
        }
    }
}
