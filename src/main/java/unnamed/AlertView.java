/*
 * Reads the registry's alert store under the registry's own lock and returns time-ordered sets of
 * alerts. alertsFrom returns a tailSet view backed by the store's set, so it reflects later
 * changes. snapshot returns a shallow TreeSet copy.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeSet;

public class AlertView {
    final AlertRegistry manager;

    public AlertView(AlertRegistry manager) {
        this.manager = manager;
    }

    public NavigableSet<Alert> alertsFrom(int timestamp) {
        NavigableSet<Alert> alerts;
        synchronized (this.manager) {
            // probe alert carrying only the time, used as the lower bound
            Alert itemToSearch = new Alert(0, 0, 0, 0, "", timestamp, false);
            // Because ids break ties, the probe's id of 0 means alerts at exactly that timestamp
            // are included when their id is 0 or more.
            alerts = this.manager.alertStore.getSortedAlerts().tailSet(itemToSearch, true);
        }
        return alerts;
    }

    public NavigableSet<Alert> snapshot() {
        NavigableSet<Alert> alerts;
        synchronized (this.manager) {
            alerts = (NavigableSet<Alert>) this.manager.alertStore.getSortedAlerts().clone();
        }
        return alerts;
    }

    public Alert getAlertById(int id) {
        synchronized (this.manager) {
            return this.manager.alertStore.getAlertMap().get(id);
        }
    }

    public NavigableSet<Alert> topAlerts(int count, NavigableSet<Alert> source) {
        TreeSet<Alert> alerts;
        synchronized (this.manager) {
            AlertStore store = this.manager.alertStore;
            alerts = new TreeSet<Alert>(new AlertTimeComparator(store));
            // Takes up to count elements from the high end of source; for example, count 3 over
            // alerts at times 10 to 50 yields those at 30, 40 and 50, stored ascending again.
            int alertCount = Math.min(count, source.size());
            Iterator<Alert> i = source.descendingIterator();
            for (int k = 0; k < alertCount; ++k) {
                alerts.add(i.next());
            }
        }
        return alerts;
    }
}
