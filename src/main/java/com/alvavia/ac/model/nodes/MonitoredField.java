/*
 * MonitoredField links a TaggedField to the reporting flags chosen for it. Only the field id and
 * the flags are persisted, under tags 10 and 11. loadFromBinary leaves tagged,
 * agentFormatExtractor and index unset, so they must be filled in after loading.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.ac.statstracker.TaggedField;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.ValueParser;

public class MonitoredField implements BinarySerializable
{
	public TaggedField		tagged;
	
	public int reportingFlags = 0;

	public int id;
	
	public ValueParser agentFormatExtractor;

	public int index;
	
	/**
	 * Used before loadFromBinary, which fills in only id and reportingFlags.
	 */
	public MonitoredField() {
		
	}
	
	public MonitoredField( TaggedField tagged, int reportingFlags ) {
		this.tagged = tagged;
		// The id is copied out of the tagged field so it can be saved without the TaggedField
		// itself.
		this.id = tagged.id;
		this.reportingFlags = reportingFlags;
	}
	
	@Override
	public void saveAsBinary( BinaryCodec codec ) 
	{
		codec.writeInt( id, 10 );
		codec.writeInt( reportingFlags, 11 );
	}

	@Override
	public void loadFromBinary( BinaryCodec codec ) 
	{
		this.id = codec.readInt( 10 );
		reportingFlags = codec.readInt( 11 );
	}

	@Override
	public String toString()
	{
		return "MonitoredField [tagged=" + tagged + ", id=" + id + ", reportingFlags=" + reportingFlags + "]";
	}
	
	
}
