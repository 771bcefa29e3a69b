/*
 * Indexes alerts three ways at once: a per-device list, an id map and a set ordered by
 * AlertTimeComparator. add and removeById change all three together. The id map and the sorted set
 * are handed out directly rather than copied, so callers work on the live collections.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class AlertStore<T extends Alert> {
    private Map<Integer, List<T>> alertsByDevice = new HashMap<>();
    private Map<Integer, T> alertsById = new HashMap<>();
    private TreeSet<T> sortedAlerts = new TreeSet<>(new AlertTimeComparator(this));

    AlertStore() {
    }

    AlertStore(Iterable<T> alerts) {
        this.addAll(alerts);
    }

    public void addAll(Iterable<T> alerts) {
        for (Alert alert : alerts) {
            this.add((T) alert);
        }
    }

    public void add(T alert) {
        this.indexByDevice(alert, this.alertsByDevice);
        this.alertsById.put(alert.getId(), alert);
        this.sortedAlerts.add(alert);
    }

    public void updateAll(Iterable<T> alerts) {
        for (Alert alert : alerts) {
            this.update((T) alert);
        }
    }

    public void update(T alert) {
        // Only alerts already stored under the id are touched; the stored object is changed in
        // place through Alert.update, and an unknown id is ignored.
        Alert storedAlert = this.alertsById.get(alert.getId());
        if (storedAlert != null) {
            storedAlert.update(alert);
        }
    }

    public void removeAllByIds(Iterable<Integer> alertIds) {
        for (Integer id : alertIds) {
            this.removeById(id);
        }
    }

    public void removeById(Integer id) {
        // Removal is keyed on the object taken from the id map, so a missing id does nothing and
        // that same instance is removed from the other two indexes.
        Alert alert = this.alertsById.remove(id);
        if (alert != null) {
            this.sortedAlerts.remove(alert);
            List list = this.alertsByDevice.get(alert.getDevId());
            if (list != null) {
                list.remove(alert);
            }
        }
    }

    T getById(Integer id) {
        return this.alertsById.get(id);
    }

    public List<T> getByDevice(int devId) {
        // An unknown device gets an empty list stored for it, so this never returns null, and the
        // list returned is the live index entry.
        return this.alertsByDevice.computeIfAbsent(devId, integer -> new ArrayList<>());
    }

    public Map<Integer, T> getAlertMap() {
        return this.alertsById;
    }

    public TreeSet<T> getSortedAlerts() {
        return this.sortedAlerts;
    }

    public void clear() {
        this.alertsByDevice.clear();
        this.alertsById.clear();
        this.sortedAlerts.clear();
    }

    private void indexByDevice(T alert, Map<Integer, List<T>> dest) {
        dest.computeIfAbsent(alert.getDevId(), integer -> new ArrayList<>()).add(alert);
    }
}
