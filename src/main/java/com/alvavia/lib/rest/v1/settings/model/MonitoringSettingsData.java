/*
 * Maps monitoring and heartbeat settings, default device credentials and default device ports
 * between ServerSettings and a REST data object. The constructor reads each value from the
 * settings, and updateSettings writes the same set back. The three port fields are boxed so that a
 * stored port that is not positive appears as null, and a null port is written back as 0.
 */
package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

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
		this.global_ip = settings.getGlobalServerIp();
		this.global_port = settings.getGlobalServerPort();
		this.max_missed_heartbeats = settings.getMaxMissingTcpHeartbeats();
        this.ap_heartbeat_interval = settings.getHeartbeatingIntervalAP();
        this.sta_heartbeat_interval = settings.getHeartbeatingIntervalSTA();
		this.username = settings.getDefaultMonitoringUsername();
		this.password = settings.getDefaultMonitoringPassword();
		int sshPort = settings.getGlobalSSHPort();
		// Only a positive port is copied, so a stored SSH port of 0 or below leaves ssh_port null;
		// the HTTP and HTTPS ports below follow the same rule.
		if(sshPort > 0){
			this.ssh_port = sshPort;
		}
		int httpPort = settings.getDefaultDevicesHttpPort();
		if(httpPort > 0){
			this.http_port = httpPort;
		}
		int httpsPort = settings.getDefaultDevicesHttpsPort();
		if(httpsPort > 0){
			this.https_port = httpsPort;
		}
        this.remove_ac1_entries = settings.isRemoveAirControl1Entries();
	}
	public void updateSettings(ServerSettings settings){
		settings.setGlobalServerIp(this.global_ip);
		settings.setGlobalServerPort(this.global_port);
		settings.setMaxMissingTcpHeartbeats(this.max_missed_heartbeats);
        settings.setHeartbeatingIntervalAP(this.ap_heartbeat_interval);
        settings.setHeartbeatingIntervalSTA(this.sta_heartbeat_interval);
        settings.setDefaultMonitoringUsername(username);
		settings.setDefaultMonitoringPassword(this.password);
		// Mirrors the constructor: null becomes 0, so a stored 0 reads as null and is written back
		// as 0, and a stored negative port also comes back as 0.
		settings.setGlobalSSHPort(this.ssh_port == null ? 0 : this.ssh_port.intValue());
		settings.setDefaultDevicesHttpPort(this.http_port == null ? 0 : this.http_port.intValue());
		settings.setDefaultDevicesHttpsPort(this.https_port == null ? 0 : this.https_port.intValue());
        settings.setRemoveAirControl1Entries(this.remove_ac1_entries);
	}
}
