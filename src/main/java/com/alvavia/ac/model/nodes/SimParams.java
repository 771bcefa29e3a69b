/*
 * Holds simulation state: a list of MetricRange entries plus the status, subscription id,
 * monitored fields and values recorded before the simulation. These fields persist through
 * BinaryCodec tags 1–5. heartbeatingSuspended is volatile, so a change made on one thread is seen
 * by others, and it is never saved.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.BinarySerializable;
import unnamed.BinaryCodec;
import unnamed.DeviceProperty;

public class SimParams implements BinarySerializable {

	@Expose public List<MetricRange> metrics;

	@Expose public int statusBeforeSim;

	@Expose public int subscriptionIdBeforeSim;
	@Expose public List<MonitoredField> monFieldsBeforeSim;
	@Expose public List<DeviceProperty> monValsBeforeSim;
	
	public volatile boolean heartbeatingSuspended;

	public SimParams() {
		
	}
	
	/**
	 * Starts with an empty metrics list and returns this, so the call can be chained after
	 * construction.
	 */
	public SimParams initMetrics(AbstractServerState masm) {
		metrics = new ArrayList<MetricRange>();
		return this;		
	}
	

	/**
	 * Does nothing when metrics is null; otherwise each range is reset in place.
	 */
	public void resetMetricRanges() {
		if (metrics != null) for (MetricRange r : metrics) {
			r.reset();
		}		
	}
	
	@Override
	public void saveAsBinary(BinaryCodec s) {
		s.writeObject(metrics, 1);
		s.writeInt(statusBeforeSim, 2);
		s.writeObject(monFieldsBeforeSim, 3);
		s.writeObject(monValsBeforeSim, 4);
		s.writeInt(subscriptionIdBeforeSim, 5);
	}

	@Override
	public void loadFromBinary(BinaryCodec s) {
		metrics = (List<MetricRange>) s.readObject(1);
		statusBeforeSim = s.readInt(2);
		monFieldsBeforeSim = (List<MonitoredField>) s.readObject(3);
		monValsBeforeSim = (List<DeviceProperty>) s.readObject(4);
		subscriptionIdBeforeSim = s.readInt(5);
	}

}
