package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.SpeedTask;

import java.util.List;

/**
 * The sending side of a speed test in the tx direction: iperf runs from the item's device to the
 * target, and each per-second report becomes the item's tx sample for that second.
 */
public class ForwardDirectionTask extends ClientIperfWatcher {

    public ForwardDirectionTask(SpeedTask task, SpeedTask.StItem item, PlaceableNode source, PlaceableNode destination,
                                int clientPort, int serverPort, boolean multiclient, AbstractServerState context) {
        super(task, item, source, destination, clientPort, serverPort, multiclient, context);
    }

    /**
     * rate is the report's rate in bits per second, second the report's start second; the closing
     * summary report spans the whole run and is skipped.
     */
    @Override
    public void onSample(String threadPrefix, int rate, int second, List<String> fields) {
        try {
            if (Float.parseFloat(fields.get(1)) - Float.parseFloat(fields.get(0)) > 1.5f) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        SpeedResult sample = record(rate, second);
        if (sample != null) {
            task.addEntry(sample);
        }
    }

    protected SpeedResult record(int rate, int second) {
        return item.recordSample(rate, -1000, second);
    }
}
