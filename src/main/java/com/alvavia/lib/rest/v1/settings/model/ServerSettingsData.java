package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

import java.util.List;

/**
 * Carries the general server settings between the REST layer and ServerSettings; bind_to_ips is
 * private and is written back only through setBindToIps.
 */
public class ServerSettingsData implements DataObject {
    public String    serverName;
	public int		reporting_port;
	public int 		management_port;
	public int 		ssl_port;
	private List<String>	bind_to_ips;
    public int 		group_evaluation_interval;
    public int 		rule_evaluation_interval;
    public int 		device_status_evaluation_interval;
    public int 		device_statistics_redistribution_interval;
	public int 		max_nat_tunnels_per_gateway;
	public int 		max_ssh_connections;
	public String	google_maps_api_key;
	public boolean	checkForBetaFirmwares;
	public boolean	autoDownloadNewFirmwares;
	public boolean	newFirmwaresCheckEnabled;
	public boolean	serverNewVersionsCheckEnabled;
	public boolean	checkForServerBetaUpdates;
    public int signalStrengthBarMaximum;
    public int signalStrengthBarMinimum;
	
	public ServerSettingsData(ServerSettings settings){
        this.serverName = settings.getServerName();
		this.reporting_port = settings.getReportingPort();
		this.management_port = settings.getManagementPort();
		this.ssl_port = settings.getSslPort();
		// This keeps a reference to the settings' own list rather than a copy, so any change made
		// through it reaches ServerSettings.
		this.bind_to_ips = settings.getBindToIps();
        this.group_evaluation_interval = settings.getGroupEvaluationInterval();
        this.rule_evaluation_interval = settings.getRuleEvaluationInterval();
        this.device_status_evaluation_interval = settings.getDeviceStatusEvaluationInterval();
        this.device_statistics_redistribution_interval = settings.getDeviceStatisticsRedistributionInterval();
		this.max_nat_tunnels_per_gateway = settings.getMaxNatTunnelsPerGateway();
		this.max_ssh_connections = settings.getMaxSshConnections();
		this.google_maps_api_key = settings.getGoogleMapsApiKey();
		this.checkForBetaFirmwares = settings.isCheckForBetaFirmwares();
		this.autoDownloadNewFirmwares = settings.isAutoDownloadNewFirmwares();
		this.newFirmwaresCheckEnabled = settings.isNewFirmwaresCheckEnabled();
		this.serverNewVersionsCheckEnabled = settings.isServerNewVersionsCheckEnabled();
		this.checkForServerBetaUpdates = settings.isCheckForServerBetaUpdates();
        this.signalStrengthBarMaximum = settings.getSignalStrengthBarMaximum();
        this.signalStrengthBarMinimum = settings.getSignalStrengthBarMinimum();
	}
	/**
	 * Writes every field back except nothing else: serverName is written last, and a null list or
	 * key passes straight through to the setters.
	 */
	public void updateSettings(ServerSettings settings){
		settings.setReportingPort(this.reporting_port);
		settings.setManagementPort(this.management_port);
		settings.setSslPort(this.ssl_port);
		setBindToIps(settings);
        settings.setGroupEvaluationInterval(this.group_evaluation_interval);
        settings.setRuleEvaluationInterval(this.rule_evaluation_interval);
        settings.setDeviceStatusEvaluationInterval(this.device_status_evaluation_interval);
        settings.setDeviceStatisticsRedistributionInterval(this.device_statistics_redistribution_interval);
		settings.setMaxNatTunnelsPerGateway(this.max_nat_tunnels_per_gateway);
		settings.setMaxSshConnections(this.max_ssh_connections);
		settings.setGoogleMapsApiKey(this.google_maps_api_key);
		settings.setCheckForBetaFirmwares(this.checkForBetaFirmwares);
		settings.setAutoDownloadNewFirmwares(this.autoDownloadNewFirmwares);
		settings.setNewFirmwaresCheckEnabled(this.newFirmwaresCheckEnabled);
		settings.setServerNewVersionsCheckEnabled(this.serverNewVersionsCheckEnabled);
		settings.setCheckForServerBetaUpdates(this.checkForServerBetaUpdates);
        settings.setServerName(this.serverName);
        settings.setSignalStrengthBarMaximum(this.signalStrengthBarMaximum);
        settings.setSignalStrengthBarMinimum(this.signalStrengthBarMinimum);
	}
	
	private void setBindToIps(ServerSettings settings){
		// The live list is emptied in place and then refilled, so ServerSettings keeps the same
		// list object; a null or empty bind_to_ips leaves it empty.
		settings.getBindToIps().clear();
		if (bind_to_ips != null && bind_to_ips.size() > 0) {
			settings.getBindToIps().addAll(bind_to_ips);
		}
	}
}
