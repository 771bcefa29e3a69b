package com.alvavia.lib.rest.v1.devices;

import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.devices.model.HardwareItemData;

import java.util.Date;

class DevicesEndPoint$DeviceList implements DataObject {
	final DevicesEndPoint devicesEndPoint;
	public HardwareItemData[] results;
	public int count;
	Date lastTimeTopologyUpdated;

	DevicesEndPoint$DeviceList(DevicesEndPoint devicesEndPoint) {
		this.devicesEndPoint = devicesEndPoint;
		// Starts as an empty array, so results is never null even when nothing is filled in.
		this.results = new HardwareItemData[0];
	}
}
