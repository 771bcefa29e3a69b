/*
 * Declares a holder of alerts that can be read, replaced, extended, pruned by id and counted.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.util.List;

public interface AlertHolder
{
  List<Alert> getAlerts();

  void setAlerts(List<Alert> alerts);

  void addAlerts(List<Alert> alerts);

  void removeAlertsById(List<Integer> indexes);

  int getAlertCount();
}
