/*
 * Keeps the server's alerts both in the database alert table and in an in-memory AlertStore
 * indexed by id, device and time. initialize must run first, because every other method reads the
 * fields it sets. Most methods synchronize on the registry, and AlertView locks the same object,
 * so both share one lock over the store.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AlertRegistry {
    AlertStore<Alert> alertStore;
    private AlertHolder alertTable;
    private AtomicInteger nextId;

    public void initialize(AirControlServer serverProxy) {
        this.alertTable = serverProxy.getDatabase().getAlarms();
        this.alertStore = new AlertStore<>(this.alertTable.getAlerts());
        // The counter starts at the table's alert count and createAlert pre-increments it, so with
        // 5 stored alerts the first new alert gets id 6.
        this.nextId = new AtomicInteger(this.alertTable.getAlertCount());
    }

    public synchronized List<Alert> getAlerts() {
        return new ArrayList<>(this.alertStore.getAlertMap().values());
    }

    public synchronized List<Alert> getAlertsByDevice(int devId) {
        return new ArrayList<>(this.alertStore.getByDevice(devId));
    }

    public synchronized void updateAlerts(List<Alert> alerts) {
        // Writes to the table first, then copies fields into the matching stored alerts; ids the
        // store does not know are not added there.
        this.alertTable.addAlerts(alerts);
        this.alertStore.updateAll(alerts);
    }

    public synchronized void removeAlerts(List<Integer> alertIds) {
        if (alertIds.size() == 0) {
            return;
        }
        this.alertTable.removeAlertsById(alertIds);
        this.alertStore.removeAllByIds(alertIds);
    }

    public synchronized void saveAlerts(List<Alert> alerts) {
        // Replaces the table's alerts only; the in-memory store is left as it is.
        this.alertTable.setAlerts(alerts);
    }

    public synchronized Alert createAlert(int deviceId, int alertType, int severity, String description) {
        Alert alert = new Alert(this.nextId.incrementAndGet(), deviceId, alertType, severity, description, TimeUtil.nowSeconds(), true);
        // The new alert goes into the store only, not into the table.
        this.alertStore.add(alert);
        return alert;
    }

    public synchronized boolean hasAlertWithCause(int devId, String cause) {
        List<Alert> list = this.alertStore.getByDevice(devId);
        if (list == null) {
            return false;
        }
        for (Alert alert : list) {
            if (!alert.hasCause(cause)) {
                continue;
            }
            return true;
        }
        return false;
    }

    public AlertView createView() {
        return new AlertView(this);
    }

    public synchronized List<Alert> getAlertsByIds(List<Integer> alertIds) {
        ArrayList<Alert> alerts = new ArrayList<>();
        Map<Integer, Alert> alertMap = this.alertStore.getAlertMap();
        // Ids with no stored alert are skipped, so the result keeps input order and may be shorter
        // than alertIds.
        for (Integer alertId : alertIds) {
            Alert alert = alertMap.get(alertId);
            if (alert == null) continue;
            alerts.add(alert);
        }
        return alerts;
    }
}
