package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.SpeedTask;

/**
 * The sending side of a speed test in the rx direction: iperf runs from the target to the item's
 * device, and each per-second report becomes the item's rx sample.
 */
public class ReverseDirectionTask extends ForwardDirectionTask {

    public ReverseDirectionTask(SpeedTask task, SpeedTask.StItem item, PlaceableNode source, PlaceableNode destination,
                                int clientPort, int serverPort, boolean multiclient, AbstractServerState context) {
        super(task, item, source, destination, clientPort, serverPort, multiclient, context);
    }

    @Override
    protected SpeedResult record(int rate, int second) {
        return item.recordSample(-1000, rate, second);
    }
}
