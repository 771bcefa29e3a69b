/*
 * Gson target for one firmware entry of the update feed. UpdateInfoDeserializer fills upload
 * afterwards with the data and changelog hrefs, keyed by those names.
 */
package com.alvavia.ac.update.model;

import java.util.Date;
import java.util.Map;

public class UpdateInfoEntry {
	public String group;
	public String id;
	public  Date updated;
	public Date created;
	public String platform;
	public Tags tags;
	public Map<String,String> upload;
	public String version;
	public String product;
	public String channel;
	public int nodeId;
	public int file_size;
	
	
	public UpdateInfoEntry(UpdateInfo updateInfo) {
		outer = updateInfo;
	}

	final UpdateInfo outer;

}
