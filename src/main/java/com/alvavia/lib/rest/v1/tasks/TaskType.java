/*
 * Holds 23 constants in declaration order and has no fields or methods, so each constant's name
 * and ordinal are its only data.
 */
package com.alvavia.lib.rest.v1.tasks;

/**
 * Task types known to the tasks endpoint.
 */
public enum TaskType {

	reboot,
	update_group_firmware,
	start_monitoring,
	stop_monitoring,
	discovery,
	resolve_topology,
	check_credentials,
	reconnect,
	delete,
	add_device_manually,
	clean_malware,
	sync_gps_location,
	ping,
	speed_test,
	reattach_device,
	cleanup,
	fw_download,
	server_update,
	save_configuration,
	apply_configuration,
	discard_configuration,
	restore_configuration,
	add_to_unms;
	
	
}
