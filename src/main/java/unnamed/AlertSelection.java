/*
 * Holds the alerts of chosen devices, taken from the owning AlertList's store. select appends to
 * what is already held, so AlertList clears first; an id is recorded only when the store returns a
 * list for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

class AlertSelection
{
  List<AlertItem> alerts;
  Collection<Integer> deviceIds;
  final AlertList owner;

  AlertSelection(AlertList al, Integer... deviceIds)
  {
    this.owner = al;
    this.alerts = new ArrayList();
    this.deviceIds = new HashSet();
    select(deviceIds);
  }

  void select(Integer... deviceIds) {
    if ((deviceIds == null) || (deviceIds.length == 0)) {
      return;
    }
    for (Integer id : deviceIds) {
      List devAlerts = this.owner.alertIndex.getByDevice(id.intValue());
      if (devAlerts != null) {
        this.alerts.addAll(devAlerts);
        this.deviceIds.add(id);
      }
    }
  }

  void clear() {
    this.alerts.clear();
    this.deviceIds.clear();
  }
}
