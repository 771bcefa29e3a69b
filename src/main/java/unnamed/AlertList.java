/*
 * Keeps the client-side list of alert items for a server state, optionally filtered by a user's
 * device permission, and passes changes on to registered ItemSink listeners. Each alert is held
 * both in the ordered alerts list and in the alertIndex store, which looks items up by id and by
 * device; the add, update and removal paths touch both so they stay in step. The onAlertUpdate and
 * onAlertDelete callbacks arrive because the constructor registers this object with the tree. An
 * optional AlertSelection mirrors the alerts of chosen devices and is updated as items come and
 * go.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class AlertList extends NoOpModelListener {
  private AbstractServerState tree;
  private Collection<ItemSink<AlertItem>> listeners;
  /**
   * Package-visible because AlertSelection reads it directly to fetch alerts by device.
   */
  AlertStore<AlertItem> alertIndex;
  private List<AlertItem> alerts;
  private AlertSelection selection;
  /**
   * While null, no permission filtering is applied to loaded or updated alerts.
   */
  private User user;

  public AlertList(AbstractServerState serverState, Iterable<Alert> serverAlerts)
  {
    this(serverState, serverAlerts, null);
  }

  /**
   * Alerts are loaded before this object registers as a listener, and user is assigned last, so
   * the initial load runs while user is still null.
   */
  private AlertList(AbstractServerState serverState, Iterable<Alert> serverAlerts, User user) {
    this.listeners = new ArrayList();
    this.alerts = new ArrayList();

    this.tree = serverState;
    this.alertIndex = new AlertStore();

    loadAlerts(serverAlerts, this.alertIndex);

    this.tree.registerListener(this);

    this.user = user;
  }

  /**
   * Alerts on devices where the user lacks permission 1 are skipped. Unknown ids become new items
   * that are indexed, listed, added to the selection and announced one by one; known ids have
   * their fields refreshed in place and are re-indexed. The batch notifications come after the
   * loop, so each listener gets per-item calls first and then one list call per kind.
   */
  public synchronized void onAlertUpdate(List<Alert> updates) {
    super.onAlertUpdate(updates);

    List newAlerts = new ArrayList();
    List updatedAlerts = new ArrayList();

    DevicePermissionCache permissionCache = this.tree.getPermissionCache();
    for (Alert alert : updates) {
      if ((this.user != null) && 
        (!(permissionCache.hasPermission(this.user, alert.devId, 1)))) {
        continue;
      }

      AlertItem ai = this.alertIndex.getById(Integer.valueOf(alert.getId()));
      if (ai == null) {
        // The Device from getDevice goes straight into the AlertItem constructor, which calls its
        // getters, so the device must resolve in the tree.
        ai = new AlertItem(getDevice(alert.getDevId()), alert);
        addAlert(ai);
        addToSelection(ai);

        newAlerts.add(ai);
      } else {
        ai.copyFromAlert(alert);
        dropAlert(ai);

        updatedAlerts.add(ai);
      }
    }
    if (newAlerts.size() > 0) {
      notifyAdded(newAlerts);
    }
    if (updatedAlerts.size() > 0)
      notifyUpdated(updatedAlerts);
  }

  public synchronized void onAlertDelete(List<Integer> alertIds)
  {
    super.onAlertDelete(alertIds);
    removeAlertIds(alertIds);
  }

  /**
   * Re-indexes the item after its fields changed, then notifies listeners for that single item.
   */
  private synchronized void dropAlert(AlertItem ai) {
    this.alertIndex.update(ai);
    notifyUpdated(ai);
  }

  /**
   * Notifies listeners for each item, then sends the plain Alert copies to the backend in a single
   * showAlerts call, even when the iterable is empty.
   */
  public synchronized void refreshAlerts(Iterable<AlertItem> outdatedAlerts) {
    List<Alert> updates = new ArrayList();
    for (AlertItem ai : outdatedAlerts) {
      notifyUpdated(ai);
      updates.add(ai.toAlert());
    }
    this.tree.getBackend().showAlerts(updates);
  }

  /**
   * Detaches and announces every current item, then loads the new set with the current user
   * filter; newly loaded items are not announced to listeners.
   */
  public synchronized void reload(Iterable<Alert> alerts) {
    clearAlerts();
    loadAlerts(alerts, this.alertIndex);
  }

  /**
   * Each item leaves the selection, index and list and is announced on its own before the batch
   * call. The collected alert ids go to the backend's hideDevices afterwards, even when the
   * collection is empty.
   */
  public synchronized void removeAlerts(Collection<AlertItem> condemnedAlerts)
  {
    List collectionOfRecipesRemoved = new ArrayList();

    for (AlertItem ai : condemnedAlerts) {
      detachAlert(ai);
      collectionOfRecipesRemoved.add(Integer.valueOf(ai.getId()));

      notifyRemoved(ai);
    }
    this.alerts.removeAll(condemnedAlerts);
    if (condemnedAlerts.size() > 0) {
      notifyRemoved(condemnedAlerts);
    }

    this.tree.getBackend().hideDevices(collectionOfRecipesRemoved);
  }

  /**
   * Adding a listener that is already registered does nothing; the listener is returned so the
   * caller can keep it for removeListener.
   */
  public synchronized ItemSink<AlertItem> addListener(ItemSink<AlertItem> listener) {
    if (!(this.listeners.contains(listener))) {
      this.listeners.add(listener);
    }
    return listener;
  }

  public synchronized ItemSink<AlertItem> removeListener(ItemSink<AlertItem> listener) {
    this.listeners.remove(listener);
    return listener;
  }

  /**
   * Returns the internal list itself, so changes made through it bypass the index, the selection
   * and the listeners.
   */
  public List<AlertItem> getAlerts() {
    return this.alerts;
  }

  public synchronized List<AlertItem> getAlertsForDevice(int devId) {
    return this.alertIndex.getByDevice(devId);
  }

  public Device getDevice(int devId) {
    return ((Device)this.tree.getNodeById(devId));
  }

  /**
   * The first call creates the selection; later calls clear it and select again, so only the
   * latest device ids count.
   */
  public synchronized void selectDevices(Integer... deviceIds) {
    if (this.selection == null) {
      this.selection = new AlertSelection(this, deviceIds);
    } else {
      this.selection.clear();
      this.selection.select(deviceIds);
    }
  }

  /**
   * Returns the selection's own list, or an immutable empty list if no devices have been selected
   * yet.
   */
  public synchronized List<AlertItem> getSelectedAlerts() {
    if (this.selection != null) {
      return this.selection.alerts;
    }
    return Collections.emptyList();
  }

  public void setUser(User user) {
    this.user = user;
  }

  /**
   * Ids are resolved through the store's map, and unknown ids are skipped; the batch notification
   * fires only if at least one item was removed.
   */
  private void removeAlertIds(Iterable<Integer> alertIds) {
    Collection condemned = new ArrayList();
    for (Integer alertId : alertIds) {
      AlertItem ai = this.alertIndex.getAlertMap().get(alertId);
      if (ai != null) {
        this.alertIndex.removeById(alertId);
        this.alerts.remove(ai);
        condemned.add(ai);

        removeFromSelection(ai);

        notifyRemoved(ai);
      }
    }
    if (condemned.size() > 0) {
      notifyRemoved(condemned);
    }
  }

  /**
   * Only devices already recorded in the selection gain the item, so a device outside it stays
   * unselected when it gets a new alert.
   */
  private void addToSelection(AlertItem ai) {
    if ((this.selection != null) && (this.selection.deviceIds.contains(Integer.valueOf(ai.getDevId())))) {
      this.selection.alerts.add(ai);
    }
  }

  private void removeFromSelection(AlertItem ai) {
    if ((this.selection != null) && (this.selection.deviceIds.contains(Integer.valueOf(ai.getDevId())))) {
      this.selection.alerts.remove(ai);
    }
  }

  /**
   * Besides updating the store, the list and the listeners, builds an AlertEvent from the item's
   * Alert form and posts it to every tree listener.
   */
  private void addAlert(AlertItem ai) {
    this.alertIndex.add(ai);
    this.alerts.add(ai);

    notifyAdded(ai);

    Alert a = ai.toAlert();
    AlertEvent evt = new AlertEvent(a.getCause(), a.getType(), a.getDevId(), a.getTime(), a.getId());

    this.tree.notifyAllListeners(ve -> ve.onTreeEvent(evt));
  }

  /**
   * Takes the item out of the selection, the index and the list; listeners are not notified here,
   * callers do that.
   */
  private void detachAlert(AlertItem ai) {
    removeFromSelection(ai);
    this.alertIndex.removeById(Integer.valueOf(ai.getId()));
    this.alerts.remove(ai);
  }

  /**
   * The list variants of notifyUpdated, notifyRemoved and notifyAdded call addAll, touchAll and
   * removeAll on each listener in turn.
   */
  private void notifyUpdated(List<AlertItem> alerts) {
    for (ItemSink is : this.listeners)
      is.addAll(alerts);
  }

  private void notifyRemoved(Collection<AlertItem> alerts)
  {
    // For a removed batch, listeners receive the alert ids rather than the items.
    Collection ids = alerts.stream().map(ai -> ai.id).collect(Collectors.toList());

    for (ItemSink is : this.listeners)
      is.touchAll(ids);
  }

  private void notifyAdded(List<AlertItem> alerts)
  {
    for (ItemSink is : this.listeners)
      is.removeAll(alerts);
  }

  /**
   * A null iterable loads nothing; items go into the given store and the list without any listener
   * notification.
   */
  private void loadAlerts(Iterable<Alert> serverAlerts, AlertStore<AlertItem> alertIndex)
  {
    if (serverAlerts == null) {
      return;
    }
    DevicePermissionCache permissionCache = this.tree.getPermissionCache();

    for (Alert alert : serverAlerts) {
      if ((this.user != null) && (!(permissionCache.hasPermission(this.user, alert.devId, 1)))) {
        continue;
      }
      Device dev = getDevice(alert.getDevId());
      AlertItem ai = new AlertItem(dev, alert);

      alertIndex.add(ai);
      this.alerts.add(ai);
    }
  }

  private void clearAlerts() {
    // iterate over a copy, detachAlert removes from this.alerts
    for (AlertItem ai : new ArrayList<>(this.alerts)) {
      // Each item is announced on its own, and no batch call follows.
      detachAlert(ai);
      notifyRemoved(ai);
    }
  }

  /**
   * The single-item variants call add, touch and remove on each listener.
   */
  private void notifyUpdated(AlertItem ai) {
    for (ItemSink is : this.listeners)
      is.add(ai);
  }

  private void notifyRemoved(AlertItem ai)
  {
    for (ItemSink is : this.listeners)
      is.touch(ai);
  }

  private void notifyAdded(AlertItem ai) {
    for (ItemSink is : this.listeners)
      is.remove(ai);
  }
}
