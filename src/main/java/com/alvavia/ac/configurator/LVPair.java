package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

/**
 * A configuration value with the label shown for it.
 */
public class LVPair implements BinarySerializable {
	@Expose
	public String value;
	@Expose
	public String label;

	public LVPair() {
	}

	public LVPair(String value, String label) {
		this.value = value;
		this.label = label;
	}

	@Override
	public void saveAsBinary(BinaryCodec codec) {
		codec.writeString(value, 1);
		codec.writeString(label, 2);
	}

	@Override
	public void loadFromBinary(BinaryCodec codec) {
		value = codec.readString(1);
		label = codec.readString(2);
	}

	@Override
	public String toString() {
		return label;
	}
}
