/*
 * Groups child removal policies under one parent that starts disabled and is named
 * serverDataRemovalPolicy. Passing a tree model to the parent forwards it to each child, and reset
 * runs only the children that are enabled. The child list, a two-week interval and a start time
 * are saved after the base fields under tags 15, 16 and 17.
 */
package com.alvavia.ac.backend.tracking.policy.removal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.DataRemovalPolicy;
import unnamed.TimeUtil;
import unnamed.TreeManager;

public class ServerDataRemovalPolicy extends AbstractRemovalPolicy {

	@Expose private long startTime = TimeUtil.nowMillisWithSkew();

	@Expose private TimeInterval interval = new TimeInterval(2, TimeInterval.WEEKS);

	@Expose private List<DataRemovalPolicy> serverDataRemovalPolicies = new ArrayList<>();

	public ServerDataRemovalPolicy() {
		setEnabled(false);
		setName("serverDataRemovalPolicy");
	}

	/**
	 * This overload takes the tree model and is separate from the TimeInterval setter below;
	 * children added after this call do not get the model until it is called again.
	 */
	@Override
	public void setInterval(final TreeManager vf) {
		super.setInterval(vf);
		for (DataRemovalPolicy policy : serverDataRemovalPolicies) {
			policy.setInterval(vf);
		}
	}

	@Override
	public void reset() {
		for (DataRemovalPolicy policy : serverDataRemovalPolicies) {
			if (policy.isEnabled()) {
				policy.reset();
			}
		}
	}

	public void addRemovalPolicy(DataRemovalPolicy removalPolicy) {
		// Duplicates are judged by equals, so adding an equal policy twice keeps a single entry.
		if (!serverDataRemovalPolicies.contains(removalPolicy)) {
			serverDataRemovalPolicies.add(removalPolicy);
		}
	}

	public List<DataRemovalPolicy> getServerDataRemovalPolicies() {
		// Returns the live list, so changes made by callers change this policy's children.
		return serverDataRemovalPolicies;
	}

	public void clearRemovalPolicies() {
		serverDataRemovalPolicies.clear();
	}

	/*
	 *  Binary Serialization Methods
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		super.saveAsBinary(writer);
		writer.writeObject(serverDataRemovalPolicies, 15);
		writer.writeObject(interval, 16);
		writer.writeLong(startTime, 17);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		super.loadFromBinary(reader);
		serverDataRemovalPolicies = (List) reader.readObject(15);
		interval = (TimeInterval) reader.readObject(16);
		startTime = reader.readLong(17);
	}

	/*
	 * Getters / Setters
	 */

	public TimeInterval getInterval() {
		return interval;
	}

	public void setInterval(TimeInterval interval) {
		this.interval = interval;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
