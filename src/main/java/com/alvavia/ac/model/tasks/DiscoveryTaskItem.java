/*
 * Task item wrapping one device for the SSH runner; it drops status messages and takes its id from
 * the device.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import unnamed.LocalizedMessage;

public class DiscoveryTaskItem extends NodeTaskItem<Device> {

	public DiscoveryTaskItem() {
	}

	public DiscoveryTaskItem(Device element) {
		super(element);
	}

	@Override
	public void setStatusWithMessage(int status, LocalizedMessage msg) {
		super.setStatusWithMessage(status, (LocalizedMessage) null);
	}

	@Override
	public void setStatusWithText(int status, String text) {
		super.setStatusWithMessage(status, (LocalizedMessage) null);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public int getId() {
		if (this.element != null) {
			return this.element.id;
		}
		return 0;
	}

	@Override
	public LocalizedMessage getStatusMessage() {
		return new TaskMessage("");
	}

}
