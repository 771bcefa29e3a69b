/*
 * Holds a device id together with an original and a changed configuration text, as a mutable bean
 * whose three fields carry @Expose so Gson includes them when set to honour that annotation.
 */
package com.alvavia.lib.rest.v1.configuration.model;

import com.google.gson.annotations.Expose;

public class BuiltConfigurationData {

	@Expose
	private int deviceId;

	@Expose
	private String originalConfig;

	@Expose
	private String changedConfig;

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getOriginalConfig() {
		return originalConfig;
	}

	public void setOriginalConfig(String originalConfig) {
		this.originalConfig = originalConfig;
	}

	public String getChangedConfig() {
		return changedConfig;
	}

	public void setChangedConfig(String changedConfig) {
		this.changedConfig = changedConfig;
	}
}
