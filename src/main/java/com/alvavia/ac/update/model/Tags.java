/*
 * Holds a tag name and full firmware version, bound to the UpdateInfo given at construction.
 */
package com.alvavia.ac.update.model;

import com.alvavia.ac.model.FirmwareVersion;

public class Tags {

	public Tags(UpdateInfo updateInfo) {
		outer = updateInfo;							
	}

	public String name;
	
	public FirmwareVersion fullVersion;
	
	final UpdateInfo outer;
}
