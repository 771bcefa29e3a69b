package com.alvavia.lib.rest.v1.devices;

public enum DevicesEndPoint$DeviceType {
	/**
	 * Constant names are lowercase, so name() yields exactly these strings.
	 */
	ubnt, router

}
