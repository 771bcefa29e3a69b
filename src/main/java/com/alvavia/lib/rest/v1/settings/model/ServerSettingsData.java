/*
 * Maps the general server settings between ServerSettings and a REST data object: ports, bind
 * addresses, evaluation periods, connection limits, the maps key, update-check flags, the server
 * name and the signal bar range. The constructor copies every value out of the settings, and
 * updateSettings writes them all back. The bind address list is the only value that is not set
 * through a single setter; it is replaced in place inside the settings' own list by setBindToIps.
 */
package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

import java.util.List;

public class ServerSettingsData implements DataObject {
    public String    serverName;
	public int		reporting_port;
	public int 		management_port;
	public int 		ssl_port;
	/**
	 * Private, unlike the other fields, so it is read and written only inside this class;
	 * updateSettings applies it through setBindToIps.
	 */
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
		this.reporting_port = settings.getReportingUdpPort();
		this.management_port = settings.getManagementPort();
		this.ssl_port = settings.getSslPort();
		this.bind_to_ips = settings.getBindToToIps();
        this.group_evaluation_interval = settings.getGroupReevaluationPeriod();
        this.rule_evaluation_interval = settings.getRulesReevaluationPeriod();
        // The REST names differ from the settings names here: the device status interval is the
        // heartbeat tracking period and the statistics redistribution interval is the heartbeat
        // aggregation period.
        this.device_status_evaluation_interval = settings.getHeartbeatTrackingPeriod();
        this.device_statistics_redistribution_interval = settings.getHeartbeatsAggregationPeriod();
		this.max_nat_tunnels_per_gateway = settings.getMaxTunnels();
		this.max_ssh_connections = settings.getMaxParallelSshConns();
		this.google_maps_api_key = settings.getGoogleMapsApiKey();
		this.checkForBetaFirmwares = settings.isCheckForBetaFirmwareUpdates();
		this.autoDownloadNewFirmwares = settings.isAutoDownloadNewFirmwares();
		this.newFirmwaresCheckEnabled = settings.isEnableNewFirmwaresCheck();
		this.serverNewVersionsCheckEnabled = settings.isEnableServerNewVersionCheck();
		this.checkForServerBetaUpdates = settings.isCheckForServerBetaUpdates();
        this.signalStrengthBarMaximum = settings.getSignalStrengthBarMaximum();
        this.signalStrengthBarMinimum = settings.getSignalStrengthBarMinimum();
	}
	/**
	 * Every field read by the constructor is written back. The bind list replaces the stored
	 * addresses rather than being merged with them.
	 */
	public void updateSettings(ServerSettings settings){
		settings.setReportingUdpPort(this.reporting_port);
		settings.setManagementPort(this.management_port);
		settings.setSslPort(this.ssl_port);
		setBindToIps(settings);
        settings.setGroupReevaluationPeriod(this.group_evaluation_interval);
        settings.setRulesReevaluationPeriod(this.rule_evaluation_interval);
        settings.setHeartbeatTrackingPeriod(this.device_status_evaluation_interval);
        settings.setHeartbeatsAggregationPeriod(this.device_statistics_redistribution_interval);
		settings.setMaxTunnels(this.max_nat_tunnels_per_gateway);
		settings.setMaxParallelSshConns(this.max_ssh_connections);
		settings.setGoogleMapsApiKey(this.google_maps_api_key);
		settings.setCheckForBetaFirmwareUpdates(this.checkForBetaFirmwares);
		settings.setAutoDownloadNewFirmwares(this.autoDownloadNewFirmwares);
		settings.setEnableNewFirmwaresCheck(this.newFirmwaresCheckEnabled);
		settings.setEnableServerNewVersionCheck(this.serverNewVersionsCheckEnabled);
		settings.setCheckForServerBetaUpdates(this.checkForServerBetaUpdates);
        settings.setServerName(this.serverName);
        settings.setSignalStrengthBarMaximum(this.signalStrengthBarMaximum);
        settings.setSignalStrengthBarMinimum(this.signalStrengthBarMinimum);
	}
	
	/**
	 * Clears the list held by the settings and then fills it from bind_to_ips, so the settings
	 * keep their list object and only its contents change. A null or empty bind_to_ips leaves the
	 * settings with an empty bind list.
	 */
	private void setBindToIps(ServerSettings settings){
		settings.getBindToToIps().clear();
		// The null check is needed because addAll would throw a NullPointerException when a
		// request leaves bind_to_ips out.
		if (bind_to_ips != null && bind_to_ips.size() > 0) {
			settings.getBindToToIps().addAll(bind_to_ips);
		}
	}
}
