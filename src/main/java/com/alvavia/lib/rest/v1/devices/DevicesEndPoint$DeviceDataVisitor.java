package com.alvavia.lib.rest.v1.devices;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.lib.rest.v1.devices.model.DeviceData;
import com.alvavia.lib.rest.v1.devices.model.HardwareItemData;

import unnamed.ModelVisitorAdapter;

class DevicesEndPoint$DeviceDataVisitor extends ModelVisitorAdapter<HardwareItemData[]> {
	final DevicesEndPoint devicesEndPoint;
	DevicesEndPoint$DeviceDataVisitor(DevicesEndPoint devicesEndPoint) {
		this.devicesEndPoint = devicesEndPoint;
	}

	@Override
	public void visit (ThirdpartyDevice d, HardwareItemData[] data) {
		data[0] = new HardwareItemData(d);
		super.visit(d,data);
	}

	@Override
	public void visit (Device d, HardwareItemData[] data) {
		data[0] = new DeviceData(d);
		super.visit(d,data);
	}
}
