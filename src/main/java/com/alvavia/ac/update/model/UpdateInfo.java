package com.alvavia.ac.update.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for all the data a firmware provides.
 * 
 * This only serves the need to allow for (de)serialization
 * in a meaningful way so Gson is explained all the data it provides in a
 * nicer form than it does normally.
 * 
 * @see UpdateInfoDeserializer
 * 
 */
public class UpdateInfo {
	
	/**
	 * The property names match the keys that UpdateInfoDeserializer reads from each entry's
	 * "_links".
	 */
	public static final String CHANGE_LOG_PROPERTY = "changelog";
	
	public static final String DATA_PROPERTY = "data";
	
	/**
	 * Starts as an empty list, so callers can iterate it without a null check.
	 */
	public List<UpdateInfoEntry> firmware = new ArrayList<UpdateInfoEntry>();
}
