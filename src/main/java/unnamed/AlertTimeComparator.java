/*
 * Orders alerts by getTime ascending and breaks ties by id, so alerts that share a time stay
 * distinct in a TreeSet.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.util.Comparator;

public class AlertTimeComparator implements Comparator {
    final AlertStore store;

    public AlertTimeComparator(AlertStore store) {
        this.store = store;
    }

    public int compareAlerts(Alert alert, Alert alert2) {
        int res = alert.getTime() - alert2.getTime();
        if (res == 0) {
            // For example, two alerts at time 100 with ids 3 and 7 give 3 - 7 = -4, so id 3 sorts
            // first.
            res = alert.id - alert2.id;
        }
        return res;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareAlerts((Alert) o1, (Alert) o2);
    }
}
