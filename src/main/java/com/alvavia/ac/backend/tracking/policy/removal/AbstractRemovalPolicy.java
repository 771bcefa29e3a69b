/*
 * Holds the state every removal policy shares: an enabled flag, a name returned as the policy key,
 * and the tree model passed in through setInterval. Binary save and load use tags 10 and 11, and
 * subclasses add their own tags from 15 upward.
 */
package com.alvavia.ac.backend.tracking.policy.removal;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.DataRemovalPolicy;
import unnamed.TreeManager;

public abstract class AbstractRemovalPolicy implements BinarySerializable, DataRemovalPolicy {

	/**
	 * Policies start enabled unless a constructor or a loaded value turns them off.
	 */
	@Expose
	private boolean isActive = true;

	@Expose private String name;

	public TreeManager model;

	@Override
	public boolean isEnabled() {
		return isActive;
	}

	@Override
	public void setEnabled(boolean isActive) {
		this.isActive = isActive;
	}

	@Override
	public String getKey() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setInterval(TreeManager vf) {
		this.model = vf;
	}

	/*
	 * Binary Serialization methods
	 */

	@Override
	public void saveAsBinary(final BinaryCodec writer) {
		writer.writeBoolean(isActive, 10);
		writer.writeString(name, 11);
	}

	@Override
	public void loadFromBinary(final BinaryCodec reader) {
		isActive = reader.readBoolean(10);
		name = reader.readString(11);
	}
}
