/*
 * Holds the persisted settings of one live view: its name, a bit set of flags, label and display
 * toggles, slider sizes, map type and a list of scenes, written to and read from a binary codec
 * under fixed numeric tags. The FLAG_IS_MAP bit decides which half of the other state applies:
 * lock getters and setters touch either the map-view or the diagram-view bits, and findScene asks
 * each SceneInfo for its map or diagram scene object through the same isMap check. Changing setMap
 * therefore changes which lock bits and scene objects later calls see.
 */
package com.alvavia.ac.ui.liveview;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

/**
 * Represents a persistend view (window inside the UI)
 */
public class ViewInfo implements BinarySerializable {
	/**
	 * Values for mapType; only MAP_TYPE_OSM is tested, by isOsmMap.
	 */
	public static final int MAP_TYPE_OSM = 0;
	public static final int MAP_BING_ARIAL = 1;

	// flags
	public static final int FLAG_IS_MAP = 0x1;
	/**
	 * Each flag is a distinct power of two, so all of them combine in the one flags int.
	 */
	public static final int FLAG_IS_ACTIVE_VIS_NEWUI = 0x2;
	public static final int FLAG_IS_ACTIVE_VIS_OLDUI = 0x4;

	// lock position & angle, map & diagram
	public static final int FLAG_LOCK_POS_MAPVIEW = 0x08;
	public static final int FLAG_LOCK_ANGLE_MAPVIEW = 0x10;
	public static final int FLAG_LOCK_POS_DIAGVIEW = 0x20;
	public static final int FLAG_LOCK_ANGLE_DIAGVIEW = 0x40;

	@Expose
	public int id;

	/**
	 * Name of this 'liveview'
	 */
	@Expose
	public String name;

	/**
	 * (map) or dia, active,...
	 */
	@Expose
	public int flags = FLAG_LOCK_POS_DIAGVIEW | FLAG_LOCK_ANGLE_DIAGVIEW;

	@Expose
	public boolean labelDevices = true;

	@Expose
	public boolean labelLeafs = true;

	@Expose
	public boolean labelLinks = false;

	@Expose
	public boolean showEthernetTraffic = true;

	@Expose
	public boolean showHooverBar = false;

	@Expose
	public boolean showPlannedDevices = true;

	@Expose
	public boolean showGrid = true;

	@Expose
	public boolean editMode = false;

	@Expose
	public List<SceneInfo> scenes;

	@Expose
	public int leftSliderWidth = 300;

	@Expose
	public int rightSliderWidth = 400;

	@Expose
	public boolean leftSliderShown = true;

	@Expose
	public boolean rightSliderShown = false;

	@Expose
	public int focusedNodeId = 0;

	@Expose
	public int customBackgroundId = 0;

	/**
	 * mapType defaults to MAP_BING_ARIAL (1), so isOsmMap is false until it is loaded or set to 0.
	 */
	@Expose
	public int mapType = MAP_BING_ARIAL;

	/**
	 * points to the view object
	 */
	public transient Object liveView;

	public boolean isOsmMap() {
		return mapType == MAP_TYPE_OSM;
	}

	public boolean isActiveNewUi() {
		return ((flags & FLAG_IS_ACTIVE_VIS_NEWUI) != 0);
	}

	/**
	 * Sets or clears only FLAG_IS_ACTIVE_VIS_NEWUI; OR and AND with the complement keep every
	 * other bit.
	 */
	public void setActiveNewUi(boolean b) {
		if (b) {
			flags |= FLAG_IS_ACTIVE_VIS_NEWUI;
		} else {
			flags &= ~FLAG_IS_ACTIVE_VIS_NEWUI;
		}
	}

	public ViewInfo() {
	}

	/**
	 * Acts on the lock bit for the current view type only; with flags 0x1 (map),
	 * setLockAngle(true) gives 0x11 and leaves the diagram bit alone.
	 */
	public void setLockAngle(boolean lock) {
		if (isMap()) {
			if (lock) {
				flags |= FLAG_LOCK_ANGLE_MAPVIEW;
			} else {
				flags &= ~FLAG_LOCK_ANGLE_MAPVIEW;
			}
		} else {
			if (lock) {
				flags |= FLAG_LOCK_ANGLE_DIAGVIEW;
			} else {
				flags &= ~FLAG_LOCK_ANGLE_DIAGVIEW;
			}
		}
	}

	public void setLockPos(boolean lock) {
		if (isMap()) {
			if (lock) {
				flags |= FLAG_LOCK_POS_MAPVIEW;
			} else {
				flags &= ~FLAG_LOCK_POS_MAPVIEW;
			}
		} else {
			if (lock) {
				flags |= FLAG_LOCK_POS_DIAGVIEW;
			} else {
				flags &= ~FLAG_LOCK_POS_DIAGVIEW;
			}
		}
	}

	/**
	 * On a new view flags is 0x60, so isMap is false and both this and isLockAngle return true,
	 * while the map-view lock bits stay clear.
	 */
	public boolean isLockPos() {
		if (isMap()) {
			return (flags & FLAG_LOCK_POS_MAPVIEW) != 0;
		} else {
			return (flags & FLAG_LOCK_POS_DIAGVIEW) != 0;
		}
	}

	public boolean isLockAngle() {
		if (isMap()) {
			return (flags & FLAG_LOCK_ANGLE_MAPVIEW) != 0;
		} else {
			return (flags & FLAG_LOCK_ANGLE_DIAGVIEW) != 0;
		}
	}

	/**
	 * Try to find a scene for the given (stored) visualizationobj in this info.
	 */
	public SceneInfo findScene(Object visualizationObj) {
		// Returns null when no scenes were ever added or loaded. Matching is by identity against
		// the map or diagram object each scene stores for this view; a null argument matches the
		// first scene with no object stored for this view type.
		if (scenes != null) {
			for (SceneInfo s : scenes) {
				if (visualizationObj == s.getSceneObject(this)) {
					return s;
				}
			}
		}
		return null;
	}

	public ViewInfo(String name) {
		this.name = name;
	}

	public void addScene(SceneInfo scene) {
		// The list is created lazily, so scenes stays null until the first addScene or a load.
		if (scenes == null) {
			scenes = new ArrayList<SceneInfo>();
		}

		scenes.add(scene);
	}

	@Override
	public void saveAsBinary(BinaryCodec vj) {
		// Each field has its own tag, 10 through 29 with 16 unused; loadFromBinary must read each
		// field under the same tag. liveView is transient and is not written.
		vj.writeInt(id, 10);
		vj.writeString(name, 11);
		vj.writeInt(flags, 12);
		vj.writeValue(scenes, 13);
		vj.writeBool(labelDevices, 14);
		vj.writeBool(labelLeafs, 15);
		vj.writeBool(showEthernetTraffic, 17);
		vj.writeBool(showPlannedDevices, 18);
		vj.writeBool(showHooverBar, 19);
		vj.writeBool(labelLinks, 20);
		vj.writeBool(showGrid, 21);
		vj.writeInt(leftSliderWidth, 22);
		vj.writeInt(rightSliderWidth, 23);
		vj.writeBool(leftSliderShown, 24);
		vj.writeBool(rightSliderShown, 25);
		vj.writeInt(mapType, 26);
		vj.writeBool(editMode, 27);
		vj.writeInt(focusedNodeId, 28);
		vj.writeInt(customBackgroundId, 29);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadFromBinary(BinaryCodec vj) {
		id = vj.readInt(10);
		name = vj.readString(11);
		flags = vj.readInt(12);
		// The unchecked cast relies on tag 13 holding the list written by saveAsBinary, which may
		// be null.
		scenes = (List<SceneInfo>) vj.readValue(13);
		labelDevices = vj.readBool(14);
		labelLeafs = vj.readBool(15);
		showEthernetTraffic = vj.readBool(17);
		showPlannedDevices = vj.readBool(18);
		showHooverBar = vj.readBool(19);
		labelLinks = vj.readBool(20);
		showGrid = vj.readBool(21);
		leftSliderWidth = vj.readInt(22);
		rightSliderWidth = vj.readInt(23);
		leftSliderShown = vj.readBool(24);
		rightSliderShown = vj.readBool(25);
		mapType = vj.readInt(26);
		editMode = vj.readBool(27);
		focusedNodeId = vj.readInt(28);
		customBackgroundId = vj.readInt(29);
	}

	public boolean isMap() {
		return (flags & FLAG_IS_MAP) != 0;
	}

	/**
	 * Switching the type changes which lock bits and stored scene objects later calls use; the
	 * bits of the other type are kept.
	 */
	public void setMap(boolean b) {
		if (b) {
			flags |= FLAG_IS_MAP;
		} else {
			flags &= ~FLAG_IS_MAP;
		}
	}
}
