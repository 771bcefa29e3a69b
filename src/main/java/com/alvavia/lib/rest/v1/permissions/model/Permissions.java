package com.alvavia.lib.rest.v1.permissions.model;

/**
 * RoleData sets at most one of MANAGE_DEVICES and MONITOR_DEVICES for a role. It never sets
 * MONITOR or CONTROL.
 */
public enum Permissions {
	MANAGE_SERVER,   // Manage server control  
	MANAGE_USERS,    // Manage server users
	MANAGE_DEVICES,   // Manage devices
	MONITOR_DEVICES,  // Limited device management - view only
	MONITOR,
	CONTROL
}
