package unnamed;

import com.alvavia.ac.model.tasks.DiscoverTask;

/**
 * Listener for a broadcast discovery, which probes no single addresses, so none are counted.
 */
public class QuietDiscoverTaskListener extends DiscoverTaskListener {

    public QuietDiscoverTaskListener(DiscoverTask task) {
        super(task);
    }

    @Override
    public void onAddressProbed(String address) {
    }
}
