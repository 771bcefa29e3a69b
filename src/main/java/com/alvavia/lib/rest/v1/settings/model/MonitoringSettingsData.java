package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

/**
 * Carries the monitoring settings, including the monitoring credentials, between the REST layer
 * and ServerSettings.
 */
public class MonitoringSettingsData implements DataObject {
	public String	global_ip;
	public int		global_port;
    public int		max_missed_heartbeats;
	public int 		ap_heartbeat_interval;
	public int		sta_heartbeat_interval;
	public String		username;
	public String		password;
	public Integer		ssh_port;
	public Integer		http_port;
	public Integer		https_port;
	public Boolean 	remove_ac1_entries;
	
	public MonitoringSettingsData(ServerSettings settings){
		this.global_ip = settings.getGlobalIp();
		this.global_port = settings.getGlobalPort();
		this.max_missed_heartbeats = settings.getMaxMissedHeartbeats();
        this.ap_heartbeat_interval = settings.getApHeartbeatInterval();
        this.sta_heartbeat_interval = settings.getStaHeartbeatInterval();
		this.username = settings.getMonitoringUsername();
		this.password = settings.getMonitoringPassword();
		int sshPort = settings.getSshPort();
		// A stored port of zero or less is left out, so the field stays null rather than reporting
		// 0.
		if(sshPort > 0){
			this.ssh_port = sshPort;
		}
		int httpPort = settings.getHttpPort();
		if(httpPort > 0){
			this.http_port = httpPort;
		}
		int httpsPort = settings.getHttpsPort();
		if(httpsPort > 0){
			this.https_port = httpsPort;
		}
        this.remove_ac1_entries = settings.isRemoveAc1Entries();
	}
	public void updateSettings(ServerSettings settings){
		settings.setGlobalIp(this.global_ip);
		settings.setGlobalPort(this.global_port);
		settings.setMaxMissedHeartbeats(this.max_missed_heartbeats);
        settings.setApHeartbeatInterval(this.ap_heartbeat_interval);
        settings.setStaHeartbeatInterval(this.sta_heartbeat_interval);
        settings.setMonitoringUsername(username);
		settings.setMonitoringPassword(this.password);
		// A null port is written back as 0, the same value the constructor treats as unset, so
		// reading and then writing leaves it unchanged.
		settings.setSshPort(this.ssh_port == null ? 0 : this.ssh_port.intValue());
		settings.setHttpPort(this.http_port == null ? 0 : this.http_port.intValue());
		settings.setHttpsPort(this.https_port == null ? 0 : this.https_port.intValue());
        // Passing a null remove_ac1_entries hands null to the setter, which may fail if it takes a
        // primitive.
        settings.setRemoveAc1Entries(this.remove_ac1_entries);
	}
}
