/*
 * MetricRange produces a running series of simulated integer samples for one field between avgFrom
 * and avgTill. nextValue hands out samples from a batch of 50 made by RandomSeries. When the batch
 * is used up it builds a new one that starts from the last value handed out, so consecutive
 * batches join up. Only the field id and the two bounds are persisted; the batch state is rebuilt
 * on demand, and reset discards it.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.Loggers;
import unnamed.RandomSeries;

public class MetricRange implements BinarySerializable
{
	@Expose public int fieldId;
	@Expose public int avgFrom;
	@Expose public int avgTill;
	
	/**
	 * These three fields are the generator state; the binary methods neither save nor restore
	 * them.
	 */
	public Integer	lastValue;
	public int		valueIdx;
	public List<Integer>	values;
	
	private static final int SAMPLES_BATCH_SIZE = 50;
	
	public MetricRange()
	{
	}
	
	/**
	 * After reset, the next batch starts from the middle of the range instead of from the last
	 * value.
	 */
	public void reset()
	{
		values = null;
		lastValue = null;
	}
	
	public int nextValue()
	{
		// The index is only incremented when a batch exists. After 50 samples the index goes from
		// 49 to 50, matches the size, and a new batch is made.
		if( values == null || ++valueIdx == values.size() )
		{
			int range = avgTill - avgFrom;
			// The starting point is relative to avgFrom. With avgFrom 10 and avgTill 30, a fresh
			// start uses 20 / 2 = 10, which is the value 20 once the offset is added.
			int initialRange = lastValue != null ? lastValue - avgFrom : range / 2;
			
			values = RandomSeries.generateSeries( range, initialRange, SAMPLES_BATCH_SIZE, 0.9f, 0.9f, 1 );
			
			// Offset the series by base value
			for( int idx = 0; idx != values.size(); idx++ )
				values.set( idx, values.get( idx ) + avgFrom );
					
			valueIdx = 0;
		}
		
		// The sample is remembered so the next batch can continue from it.
		lastValue = values.get( valueIdx );
		return lastValue;
	}

	public MetricRange( int fieldId, int avgFrom, int avgTill ) {
		this.fieldId = fieldId;
		this.avgFrom = avgFrom;
		this.avgTill = avgTill;
	}

	// BinarySerializable
	@Override
	public void saveAsBinary( BinaryCodec codec )
	{
		codec.writeInt( fieldId, 1);
		codec.writeInt( avgFrom, 2 );
		codec.writeInt( avgTill, 3 );
	}
	
	@Override
	public void loadFromBinary( BinaryCodec codec )
	{
		fieldId = codec.readInt( 1);
		avgFrom = codec.readInt( 2 );
		avgTill = codec.readInt( 3 );
	}
	
	// Internal
	private static void log( String msg )
	{
		Loggers.serverLog.debug( msg );
	}
}
