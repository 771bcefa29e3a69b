/*
 * Carries the discovery scan settings between ServerSettings and a REST data object. The
 * constructor copies four values out, and updateSettings writes the same four back, converting the
 * batch time between milliseconds in the settings and whole seconds here.
 */
package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

public class DiscoverySettingsData implements DataObject {

	public int 	scan_duration;
	public int 	scan_batch_size;
	public int 	scan_batch_time;
	public int 	scan_max_retries;
	
	public DiscoverySettingsData(ServerSettings settings) {
        this.scan_duration = settings.getDiscoveryScanDuration();
        this.scan_batch_size = settings.getRangeScanBatchSize();
        // stored in milliseconds, exposed in seconds
        this.scan_batch_time = settings.getRangeScanBatchTime()/1000;
        this.scan_max_retries = settings.getRangeScanMaxTries();
	}
	
	public void updateSettings(ServerSettings settings){
		settings.setDiscoveryScanDuration(this.scan_duration);
		settings.setRangeScanBatchSize(this.scan_batch_size);
		// Multiplying restores milliseconds, but the earlier division dropped any remainder: a
		// stored 2500 ms reads as 2 and writes back as 2000 ms.
		settings.setRangeScanBatchTime(this.scan_batch_time * 1000);
		settings.setRangeScanMaxTries(this.scan_max_retries);
	}
}
