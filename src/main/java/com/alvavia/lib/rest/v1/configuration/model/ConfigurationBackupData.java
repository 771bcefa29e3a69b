/*
 * Turns a ConfigurationBackup record into a flat REST object: it copies the ids, converts the
 * time, reads the CRC as unsigned and uses a default text when details are missing.
 */
package com.alvavia.lib.rest.v1.configuration.model;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.rest.DataObject;

import java.util.Date;

import unnamed.TimeUtil;

public class ConfigurationBackupData implements DataObject {
	
	@Expose
	public int id;

	@Expose
	public int deviceId;

	@Expose
	public Date time;

	@Expose
	public long crc;

	@Expose
	public boolean latest;

	@Expose
	public String details;

	public ConfigurationBackupData(ConfigurationBackup b, int latestBackupId) {
		id = b.id;
		deviceId = b.devId;
		time = TimeUtil.toDate(b.time);
		crc = getCRC(b.crc);
		details = b.details == null || b.details.isEmpty() ? "No changes" : b.details;
		// Only the backup whose id equals latestBackupId is flagged latest.
		latest = latestBackupId == b.id;
	}
	
	// Reads the signed int CRC as an unsigned 32-bit value.
	public static long getCRC(int val) {
		// Example: -1 becomes 4294967296 + (-1) = 4294967295; non-negative values pass unchanged.
		return (val < 0 ? (long)Math.pow(2,32) + val : val); 
	}

}
