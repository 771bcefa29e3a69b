package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates rules and turns matches into alerts, batching listener updates per evaluation pass in
 * a thread-local list.
 */
public class AlertManager extends RuleEvaluator {
	/**
	 * Set only for the span of evaluateRules; onDevicesMatched relies on it being non-null, so
	 * that method may only run inside an evaluation pass.
	 */
	private ThreadLocal<List<Alert>> pendingAlerts = new ThreadLocal<>();
	private AlertRegistry store;
	
	
	public AlertManager(AirControlServer model) {
		super(model);
		this.store = model.getScheduler();
	}

	/**
	 * Updates given alerts in the store and tells alert listeners about them.
	 * @param alerts
	 */
	public void updateAlerts(List<Alert> alerts) {
		ActionLogger w = new ActionLogger(Loggers.rulesTrackerLog, "Update Alerts");
		w.logStart("alerts count: " + Integer.toString(alerts.size()));
		// Store is updated before listeners are told, so listeners reading the store see the new
		// state.
		store.updateAlerts(alerts);
		w.logEnd();
		notifyAlertUpdate(alerts);		
	}
	
	/**
	 * Delete multiple alerts. Tells alert listeners about it
	 * @param ids
	 */
	@SuppressWarnings("resource")
	public void deleteAlerts(List<Integer> ids) {
		// Empty input returns early so no log entry, store call or notification happens.
		if (ids.size() == 0)
			return;
		
		// store the current time in the rule action status of the deleted alerts
		markActionStatus(ids);
		
		ActionLogger w = new ActionLogger(Loggers.rulesTrackerLog, "Delete Alerts", null);
		w.logStart("alerts count: " + Integer.toString(ids.size()));
		store.removeAlerts(ids);
		w.logEnd();
		
		notifyAlertDelete(ids);
	}
	
	public List<Alert> getAllAlerts() {
		return store.getAlerts();
	}
	
	public List<Alert> getAlerts(int devId) {
		return store.getAlertsByDevice(devId);
	}
	
	@Override
	public synchronized void evaluateRules() {
		// A fresh list per pass; matches from all rules are collected and sent to listeners in one
		// update at the end.
		pendingAlerts.set(new ArrayList<Alert>());
		super.evaluateRules();
		notifyAlertUpdate(pendingAlerts.get());
		// Cleared so the list from this pass is not kept on the thread after it ends.
		pendingAlerts.remove();
	}	
	
	@Override
	protected void onDevicesMatched(Rule r, List<Device> devices, int now) {
		super.onDevicesMatched(r, devices, now);
		
		final String cause = r.getNodeName();
		Map<Integer, Boolean> updatedDevices = new HashMap<>();
		List<Alert> newAlerts = new ArrayList<>();
		
		if (r.isGeneratesAlert()) {
			// add new ones
			for(Device d:devices) {
				
				// alert already exists and no new action is needed
				if (hasActiveAlert(d.id, cause) && !isActionDue(d.id, r, now) && !isDeviceDisabledForRule(d, r))
					continue;
				
				Alert a = store.createAlert(d.id, r.getAlertType(), r.id, cause);
				newAlerts.add(a);
				updatedDevices.put(d.id, true);

				// Fired once per created alert, synchronously, even though the alert itself is
				// saved in the background.
				notifyTreeEvent(new AlertEvent(cause, r.getAlertType(), d.id, TimeUtil.nowSeconds(), a.getId()));
			}
		}
		
		// save new alerts in background
		saveNewAlertsAsync(newAlerts);
		pendingAlerts.get().addAll(newAlerts);
		
		// for repeat type 0 remove devices that already have alerts for this rule
		if (0 == r.getRepeatType()) {
			// For repeat type 0, devices that already had an alert and got no new one this pass
			// are removed from the caller's list, which mutates it in place.
			for(int i = 0; i < devices.size(); ++i) {
				Device d = devices.get(i);
				if (hasActiveAlert(d.id, cause) && !updatedDevices.containsKey(d.id)) {
					devices.remove(i);
					// Step back after removal so the element shifted into slot i is not skipped.
					i--;
				}
			}
		}
	}
	
	/**
	 * Tell listeners about created|updated alerts
	 * @param newAlerts
	 */
	private void notifyAlertUpdate(List<Alert> newAlerts) {
		if (newAlerts.size() == 0)
			return;
		
		manager.notifyAllListeners(l -> ((AlertListener)l).onAlertUpdate(newAlerts));
	}	
	
	/**
	 * Tell listeners about alert deletion
	 * @param ids
	 */
	private void notifyAlertDelete(List<Integer> ids) {
		if (ids.size() == 0)
			return;
		
		manager.notifyAllListeners(l -> ((AlertListener)l).onAlertDelete(ids));
	}
	
	/**
	 * Saves alerts in another thread
	 * @param alerts
	 */
	private void saveNewAlertsAsync(List<Alert> alerts) {
		if (alerts.isEmpty())
			return;
		
		// Saving runs on a new thread per call, so persistence can finish after listeners have
		// been notified.
		Thread t = new Thread(() -> saveNewAlerts(alerts));
		t.start();		
	}
	
	@SuppressWarnings("resource")
	private void saveNewAlerts(List<Alert> alerts) {
		ActionLogger w = new ActionLogger(Loggers.rulesTrackerLog, "Save New Alerts");	
		w.logStart("alerts count: " + Integer.toString(alerts.size()));
		store.saveAlerts(alerts);
		w.logEnd();
	}
	
	@SuppressWarnings("resource")
	private void notifyTreeEvent(AlertEvent evt) {
		evt.beforeNotificationsSent(manager);
		manager.notifyAllListeners(l -> l.onTreeEvent(evt));
		evt.afterNotificationsSent(manager);
	}
	
	/** True if alert for 'device and cause' exists  */
	private boolean hasActiveAlert(int device, String cause) {		
		return store.hasAlertWithCause(device, cause);
	}	

	/** Should rule action be performed for the device (repeat type 2 only). */
	private boolean isActionDue(int deviceId, Rule r, int now) {
		if (2 == r.getRepeatType()) {			
			// Only first (last action time) is read here; markActionStatus writes second.
			IntPair actionStatus = r.actionStatusOnDevice.get(deviceId);
			
			// if 'last action time' exists in map and is not equal to 0, then compare with interval  
			return 	(actionStatus == null ||
					actionStatus.first == 0 ||
					now - actionStatus.first >= r.getRepeatInterval());			
		}
		
		return false;
	}
	
	/** True if the rule has repeat type 1 and the device status has changed. */
	private boolean isDeviceDisabledForRule(Device d, Rule rule) {
		if ((1 == rule.getRepeatType()) && d.hasStatusChanged())
			return true;
		
		return false;
	}
		
	/**
	 * Stores the current time in the rule action status for the devices of the given alerts
	 */
	@SuppressWarnings("resource")
	private void markActionStatus(List<Integer> alertIds) {
		int now = TimeUtil.nowSeconds();
		
		for (Alert a : store.getAlertsByIds(alertIds)) {
			Rule rule = (Rule)manager.getNodeById(a.getRuleId());
			if (rule != null) {
				// Creates the status entry on first deletion for this device, so later reads see a
				// non-null pair.
				IntPair pair = rule.actionStatusOnDevice.computeIfAbsent(a.getDevId(), k -> new IntPair());
				pair.second = now;
			}
		}
	}
}
