/*
 * Holds one playlist's display settings: transition type, transition and display times in
 * milliseconds, and repeat mode. It sits in the tree as a node whose children can include
 * ViewPoint entries. The settings persist through the BinaryCodec under numbered tags 10–14.
 * saveAsBinary and loadFromBinary must keep those tags in step, and each handles the superclass's
 * part first. getPropertyAsText turns the integer codes into display text through the name arrays
 * and formatSeconds.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.BinaryCodec;
import unnamed.ModelVisitor;

public class Playlist extends Node {
	
	public static final int T_SLIDE = 0;
	public static final int T_FLIP = 1;
	public static final int T_FADE = 2;
	
	public static final int REP_LOOP = 0;
	public static final int REP_ONCE = 1;
	public static final int REP_TWICE = 2;
	public static final int REP_TRICE = 3; 
	
	/**
	 * TRANS_NAMES and TRANS_TYPES line up by index, pairing each label with its code;
	 * getPropertyAsText indexes TRANS_NAMES directly with transType.
	 */
	public static final String[] TRANS_NAMES = {"Slide", "Flip"};
	public static final Object[] TRANS_TYPES = {T_SLIDE, T_FLIP};
	
	/**
	 * REP_NAMES and REP_TYPES pair up the same way, so repeatType codes 0–3 map to Loop, 1 time, 2
	 * times and 3 times.
	 */
	public static final String[] REP_NAMES = {"Loop", "1 time", "2 times", "3 times"};
	public static final Object[] REP_TYPES = {REP_LOOP, REP_ONCE, REP_TWICE, REP_TRICE};
	
	@Expose private String name;
	@Expose private int transType = T_SLIDE;
	/**
	 * Both times are in milliseconds; formatSeconds divides by 1000, so the defaults display as 1s
	 * and 2s.
	 */
	@Expose private int transTime = 1000;
	@Expose private int displayTime = 2000;
	@Expose private int repeatType = REP_LOOP;
	
	public Playlist() {
		
	}

	public Playlist(String name) {
		this.name = name;
	}
	
	@Override
	public String getNodeName() {
		return name;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Node> List<T> getVisibleChildren() {
		// Every child counts as visible, and the children list itself is returned, not a copy.
		return (List<T>) super.children;
	}
	
	@Override
	public void saveAsBinary(BinaryCodec s) {
		super.saveAsBinary(s);
		// Tags 10–14 label each field, and loadFromBinary reads them back with the same tags in
		// the same order.
		s.writeString(name, 10);
		s.writeInt(transType, 11);
		s.writeInt(transTime, 12);
		s.writeInt(displayTime, 13);
		s.writeInt(repeatType, 14);
	}
	
	@Override
	public void loadFromBinary(BinaryCodec s) {
		super.loadFromBinary(s);
		name = s.readString(10);
		transType = s.readInt(11);
		transTime = s.readInt(12);
		displayTime = s.readInt(13);
		repeatType = s.readInt(14);
	}
	
	public boolean isLoopRepeat() {
		return repeatType == REP_LOOP;
	}
	
	/**
	 * Only ViewPoint children are counted; children of any other type are passed over.
	 */
	public int countViewPoints() {
		int count = 0;
		for (Node n : super.children) {
			if (n instanceof ViewPoint) count ++;
		}
		return count;
	}
	
	@Override
	public String getPropertyAsText(String property) {
		if (property.equals("transType")) return TRANS_NAMES[transType];
		else if (property.equals("repeatType")) return REP_NAMES[repeatType];
		else if (property.equals("transTime")) return formatSeconds(transTime);
		else if (property.equals("displayTime")) return formatSeconds(displayTime);
		
		return super.getPropertyAsText(property);
	}

	/**
	 * Whole seconds print without a fraction and other values use %s on the float, so 2000 gives
	 * 2s and 1500 gives 1.5s.
	 */
	private String formatSeconds(int milliSeconds) {
		float seconds = milliSeconds / 1000f;
		if (seconds == (int)seconds) return String.format("%ds", (int)seconds); 
		return String.format("%ss", seconds);
	}

	@Override
	public String getPropertyIcon(String propName) {
		return "artwork/play_icon.png";
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTransType() {
		return transType;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public int getTransTime() {
		return transTime;
	}
	public void setTransTime(int fadeInOutTime) {
		this.transTime = fadeInOutTime;
	}
	public int getDisplayTime() {
		return displayTime;
	}
	public void setDisplayTime(int stiviTime) {
		this.displayTime = stiviTime;
	}
	public int getRepeatType() {
		return repeatType;
	}
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
