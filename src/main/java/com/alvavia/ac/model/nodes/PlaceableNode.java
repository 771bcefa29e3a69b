/*
 * PlaceableNode is the abstract tree node for items that have a 2D scene position and an earth
 * position, plus tower elevation, contact details and a flags word. The flags hold the uplink type
 * and where a GPS position came from. Permission bits decide visibility. A separate
 * visibleChildren list, filled through addVisibleChild, drives device collection and class search.
 * Position resets instead walk the full children list. Binary save and load use the FIELD_ tags 5
 * to 15 after the base fields, and they pack the ground and tower elevations into one int.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.GeometryUtil;
import unnamed.ModelVisitor;
import unnamed.Toggleable;
import unnamed.Vec2;

public abstract class PlaceableNode extends Node implements Toggleable
{
	/**
	 * saveAsBinary and loadFromBinary share these tag numbers; changing one breaks reading of data
	 * already stored.
	 */
	public static final int FIELD_scenePosX = 5;
	public static final int FIELD_scenePosY = 6;
	
	public static final int FIELD_lattitude = 7;
	public static final int FIELD_longitude = 8;
	public static final int FIELD_elevation = 9;
	
	public static final int FIELD_flags		= 10;
	public static final int FIELD_collocationGroupId = 11;

	public static final int FIELD_contactInfo = 12;
	public static final int FIELD_description = 13;
	/**
	 * Tag 14 is always written as 0, while tag 15 carries reservedField2.
	 */
	public static final int FIELD_reservedField1 = 14;
	public static final int FIELD_boardIncCrc = 15;
	
	
	
	@Expose
	protected Point scenePos = new Point();

	@Expose
	protected EarthPoint earthPos = new EarthPoint();


	/**
	 * Stored in the high 16 bits of the elevation tag and read back unsigned, so only values from
	 * 0 to 65535 come back unchanged.
	 */
	@Expose
	protected int towerElevation;
	
	@Expose
	protected int collocationGroupId;
	
	@Expose	protected String contactInfo;

	@Expose public String description;

	/**
	 * A bit set made of the FLAG_ constants below, persisted as a whole under FIELD_flags.
	 */
	@Expose
	protected int flags;

	@Expose
	protected String reservedField2;

	
	/**
	 * Bit 0 selects the uplink type; bits 1 and 2 record whether a GPS position was set by the
	 * device or by the user.
	 */
	public static int FLAG_UPLINK_TYPE 					= 0x01;
	public static int FLAG_GPS_POS_DEVICE_DEFINED 		= 0x02;
	public static int FLAG_GPS_POS_USER_DEFINED			= 0x04;
	
	/**
	 * This bit is separate from the two GPS flags and is not counted by hasGpsPosition.
	 */
	@Deprecated
	public static int FLAG_GPS_POS_FROM_GPSRECEIVER = 4096;
	
	public static int UPLINK_TYPE_WIRELESS 				= 0;
	public static int UPLINK_TYPE_ETHERNET 				= 1;
	
	/**
	 * Parallel arrays: index 0 pairs wireless with its label, and index 1 pairs ethernet.
	 */
	public static Integer[] UPLINK_TYPES = { UPLINK_TYPE_WIRELESS, UPLINK_TYPE_ETHERNET };
	public static String[] UPLINK_TYPE_NAMES = { "Wireless Uplink", "Ethernet Uplink" };

	/**
	 * The indicator state is not persisted, so it resets to false on load.
	 */
	protected boolean indicatorOn;

	/**
	 * Any nonzero value makes the node visible and eligible for device collection. It is not
	 * persisted.
	 */
	public int permissionBits;
	
	/**
	 * Stays null until the first addVisibleChild; clearVisibleChildren replaces it with an empty
	 * list.
	 */
	private List<Node> visibleChildren;

	
	@SuppressWarnings("unchecked")
	public List<PlaceableNode> getPlaceableChildren() {
		// The raw cast assumes every child is a PlaceableNode; otherwise iteration fails with a
		// ClassCastException.
		return (List<PlaceableNode>) (List) children;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Node> List<T> getVisibleChildren()
	{
		// May return null when no visible child was ever added, which is why the walkers below
		// test the field first.
		return (List<T>) (List) visibleChildren;
	}

	/**
	 * Looks at this node and one level of visible children only; getAllDevices recurses through
	 * the whole tree.
	 */
	public List<Device> getDevices()
	{
		List<Device> result = new ArrayList<Device>();
		
		// This node counts only when it has permission bits. Visible children are added whether or
		// not this node has any.
		if( permissionBits != 0 ) {
			if( isDevice() )
				result.add( (Device)this );
		}
		// Like collectDevicesInto, this method skips the children when no visible child was ever
		// added.
		if( visibleChildren != null )
		for( PlaceableNode trail : this.<PlaceableNode>getVisibleChildren() ) {
			if( trail.isDevice() )
				result.add( (Device)trail );
		}
		return result;
	}
	
	public List<Device> getAllDevices()
	{
		ArrayList<Device> result = new ArrayList<Device>();
		collectDevicesInto( result );
		return result;
	}

	/**
	 * Depth-first: each node adds itself before its visible descendants, so the result is in
	 * pre-order.
	 */
	public void collectDevicesInto(List<Device> result)
	{
		if( permissionBits != 0 ) {
			if( isDevice() )
				result.add( (Device)this );
		}
		
		if( visibleChildren!= null ) {
			for( PlaceableNode trail : this.<PlaceableNode>getVisibleChildren() ) 
				trail.collectDevicesInto( result );
		}
	}

	/**
	 * The Class is raw, so the caller's T must match cls or later use of the list fails with a
	 * cast error.
	 */
	public <T extends PlaceableNode> List<T> findByClass(Class cls)
	{
		ArrayList<T> result = new ArrayList<T>();
		collectByClass( cls, result );
		return result;
	}

	@SuppressWarnings("unchecked")
	public <T extends PlaceableNode> void collectByClass(Class cls, List<T> result)
	{
		// Visibility is the same nonzero-permission test used for device collection.
		if( isVisible() ) {
			if( cls.isInstance(this) )
				result.add( (T) this );
		}
		
		if( visibleChildren != null ) {
			for( PlaceableNode trail : this.<PlaceableNode>getVisibleChildren() ) 
				trail.collectByClass( cls, result );
		}
	}

	@Override
	public void addVisibleChild(Node node)
	{
		if( visibleChildren == null )
			visibleChildren = new ArrayList<Node>();
		visibleChildren.add( node);
	}

	/**
	 * Replacing the list with an empty one rather than null keeps getVisibleChildren non-null
	 * afterwards.
	 */
	@Override
	public void clearVisibleChildren()
	{
		visibleChildren = new ArrayList<Node>();
	}
	
	public EarthPoint getEarthPos()
	{
		return earthPos;
	}
	
	@Override
	public boolean isVisible()
	{
		return permissionBits != 0;
	}

	/**
	 * Look for simulated parent device. If such device was found then return pointer to that device. Otherwise return null;
	 * @return - simulation parent device or null.
	 */
	public Device getParentDevice()
	{
		Node node = this;
        // The walk starts at this node, so a simulated device returns itself, and the walk stops
        // at the first group root.
        while( node != null && !node.isGroupRoot() ) {
            if( node instanceof Device ) {
                Device device = (Device)node;
                if( device.hasSimulatedFlag() )
                	return device;
            }
            node = node.parent;
        }
   
        return null;
	}

	@Override
	public void saveAsBinary(BinaryCodec codec)
	{
		super.saveAsBinary(codec);
		codec.writeInt( scenePos.x, FIELD_scenePosX );
		codec.writeInt( scenePos.y, FIELD_scenePosY );
		
		codec.writeFloat( earthPos.lat, FIELD_lattitude );
		codec.writeFloat( earthPos.lon, FIELD_longitude );
		
		// Only the low 16 bits of the ground elevation fit in the packed value.
		int guiElevation = (earthPos.elevation & 0xFFFF );
		int shipElevation = (towerElevation );
		
		// Example: tower 30 and ground 5 give (30<<16)|5 = 1966085. The GUI elevation is
		// masked to 16 bits so it cannot spill into the high half.
		codec.writeInt( (shipElevation << 0x10) | guiElevation, FIELD_elevation );

		codec.writeInt( flags, FIELD_flags );
		codec.writeInt( collocationGroupId, FIELD_collocationGroupId );
		
		
		codec.writeString( contactInfo, FIELD_contactInfo );

		codec.writeString( description, FIELD_description );

		
		// Tag 14 is always 0, and loadFromBinary discards it.
		codec.writeInt( 0, FIELD_reservedField1 );
		codec.writeString( reservedField2, FIELD_boardIncCrc );
	}

	@Override
	public void loadFromBinary(BinaryCodec codec)
	{
		super.loadFromBinary(codec);
		scenePos.x = codec.readInt( FIELD_scenePosX );
		scenePos.y = codec.readInt( FIELD_scenePosY );
		
		earthPos.lat = codec.readFloat( FIELD_lattitude );
		earthPos.lon = codec.readFloat( FIELD_longitude );
		
		int elevations = codec.readInt( FIELD_elevation );

		// Unpacking sign-extends the low 16 bits, so negative elevations come back intact, for
		// example 65535 becomes -1.
		earthPos.elevation = (short)( elevations & 0xFFFF );
		// The tower value is masked without sign extension, unlike the ground value above.
		towerElevation = (elevations >>> 0x10) & 0xFFFF;
		
		flags = codec.readInt( FIELD_flags );
		collocationGroupId = codec.readInt( FIELD_collocationGroupId );

		contactInfo = codec.readString( FIELD_contactInfo );
		
		description = codec.readString( FIELD_description );
		
		
		// Read and discarded to stay in step with saveAsBinary.
		codec.readInt( FIELD_reservedField1 );
		reservedField2 = codec.readString( FIELD_boardIncCrc );

	}

	public void setEarthPos(EarthPoint earthPos)
	{
		this.earthPos = earthPos;
	}

	public Point getScenePos()
	{
		return scenePos;
	}

	public void setScenePos(Point pt)
	{
		scenePos = pt;
	}
	
	public boolean hasScenePos()
	{
		return !scenePos.isUndefined();
	}

	/**
	 * Whether the earth position latitude holds the unset marker value.
	 * @return true when the earth position is unset
	 */
	public boolean isEarthPosUnset()
	{
		return (earthPos.lat == -8.267393E06F);
	}
	
	public boolean isPosUnset( boolean earthPos )
	{
		// Earth mode compares against the same marker as isEarthPosUnset; scene mode uses
		// Point.isUndefined.
		return earthPos ? this.earthPos.lat == -8.267393E06F : scenePos.isUndefined();
	}
	
	public Point getPos(boolean earthPos)
	{
		// The scene case returns the node's own Point, so changing it moves the node.
		return earthPos ? this.earthPos.toPoint() : scenePos;
	}
	
	public void setPos( Point pt, boolean earthPos)
	{
		if( earthPos ) {
			// The earth position is rebuilt from the point instead of having fields assigned.
			this.earthPos = new EarthPoint( pt );
		} else {
			this.scenePos = pt;
		}
	}
	
	public void offsetScenePos(Point offset)
	{
		scenePos.x += offset.x;
		scenePos.y += offset.y;
	}

	/**
	 * offset.y moves latitude and offset.x moves longitude, and the elevation is set to -1000000
	 * after every move.
	 */
	public void offsetEarthPos(Vec2 offset) {
		earthPos.lat += offset.y;
		earthPos.lon += offset.x;
		earthPos.elevation = -1000000;
	}

	/**
	 * Requires a parent that is a PlaceableNode. The value comes from GeometryUtil.angleBetween,
	 * from the parent's scene position to this one.
	 */
	public float getSceneDistanceToParent() {
		return GeometryUtil.angleBetween( ((PlaceableNode)parent).scenePos, scenePos );
	}
	
	public float getEarthDistanceToParent()
	{
		return ((PlaceableNode)parent).earthPos.geoDistance( earthPos );
	}

	/**
	 * Clears the requested positions even when a GPS position is recorded; resetPositionsIfFree
	 * keeps it.
	 */
	public void resetPositions(boolean forEarthModel, boolean forSceneModel ) {
		if( forSceneModel )
			scenePos.clear();
		if( forEarthModel )
			earthPos.reset();
	}

	/**
	 * Like resetPositions, but keeps the earth position when a GPS position is defined.
	 */
	public void resetPositionsIfFree(boolean forEarthModel, boolean forSceneModel )
	{
		if( forSceneModel )
			scenePos.clear();
		if( forEarthModel && !hasGpsPosition() )
			earthPos.reset();
	}

	/**
	 * The scene position is always cleared and the earth position only without a GPS flag. The
	 * recursion covers all children, visible or not.
	 */
	public void resetAllPositions()
	{
		scenePos.clear();
		if( !hasGpsPosition() )
			earthPos.reset();
		
		for( PlaceableNode node : getPlaceableChildren() )
			node.resetAllPositions();
	}

	/**
	 * Applies resetPositionsIfFree to this node and then to every descendant through the full
	 * children list.
	 */
	public void resetPositionsInTree(boolean forEarthModel, boolean forSceneModel) {
		resetPositionsIfFree( forEarthModel, forSceneModel );
		for( PlaceableNode node : getPlaceableChildren() )
			node.resetPositionsInTree( forEarthModel, forSceneModel );
	}

	/**
	 * The Toggleable state is the indicator flag.
	 */
	@Override
	public boolean isToggled() {
		return indicatorOn;
	}

	public boolean isIndicatorActive()
	{
		return indicatorOn;
	}

	public void setIndicatorOn(boolean flag)
	{
		this.indicatorOn = flag;
	}
	
	/**
	 * Because FLAG_UPLINK_TYPE is 1, the result is 0 or 1, the same as UPLINK_TYPE_WIRELESS or
	 * UPLINK_TYPE_ETHERNET.
	 */
	public int getUplinkTypeBits()
	{
		return flags & FLAG_UPLINK_TYPE;
	}
	
	public boolean isEthernetUplink()
	{
		return (flags & FLAG_UPLINK_TYPE) != 0;
	}

	public boolean isWirelessUplink() {
		return (flags & FLAG_UPLINK_TYPE ) == 0;
	}

	public void setUplinkType(int uplinkType)
	{
		// Any value other than UPLINK_TYPE_ETHERNET clears the bit, which means a wireless uplink.
		if( uplinkType == UPLINK_TYPE_ETHERNET )
			flags = flags | FLAG_UPLINK_TYPE;
		else
			flags = flags & ~FLAG_UPLINK_TYPE;
	}

	public void setEthernetUplink(boolean ethernetUplink)
	{
		if( ethernetUplink )
			flags = flags | FLAG_UPLINK_TYPE;
		else
			flags = flags & ~FLAG_UPLINK_TYPE;
	}
	
	public void setWirelessUplink(boolean wirelessUplink)
	{
		// The inverse of setEthernetUplink: true clears the bit and false sets it.
		if( wirelessUplink )
			flags = flags & ~FLAG_UPLINK_TYPE;
		else
			flags = flags | FLAG_UPLINK_TYPE;
	}
	
	public void setPermissionBits(int permissionBits)
	{
		this.permissionBits = permissionBits;
	}

	public void setGpsDeviceDefined( boolean flag)
	{
		if( flag )
			flags = flags | FLAG_GPS_POS_DEVICE_DEFINED;
		else
			flags = flags & ~FLAG_GPS_POS_DEVICE_DEFINED;
	}
	
	public void setGpsUserDefined( boolean flag)
	{
		if( flag )
			flags = flags | FLAG_GPS_POS_USER_DEFINED;
		else
			flags = flags & ~FLAG_GPS_POS_USER_DEFINED;
	}

	public boolean isGpsUserDefined()
	{
		return (flags & FLAG_GPS_POS_USER_DEFINED ) != 0;
	}

	public boolean isGpsDeviceDefined()
	{
		return (flags & FLAG_GPS_POS_DEVICE_DEFINED) != 0;
	}
	
	public boolean hasGpsPosition()
	{
		// Either GPS flag counts as a fixed position, whether the device or the user set it.
		return (flags & (FLAG_GPS_POS_USER_DEFINED | FLAG_GPS_POS_DEVICE_DEFINED)) != 0;
	}

	@Deprecated
	public boolean isGpsFromReceiver() {
		// Tests the deprecated bit 4096, which hasGpsPosition ignores.
		return (flags & FLAG_GPS_POS_FROM_GPSRECEIVER) != 0;
	}
	
	@Deprecated
	public void setGpsFromReceiver(boolean gpsFromReceiver)
	{
		if( gpsFromReceiver )
			flags |= FLAG_GPS_POS_FROM_GPSRECEIVER;
		else
			flags &= ~FLAG_GPS_POS_FROM_GPSRECEIVER;
	}

	public boolean isPositionUnlocked()
	{
		// A node with no GPS flag can be moved freely, and the resetIfFree methods clear its earth
		// position.
		return !hasGpsPosition();
	}
	
	public boolean isEarthPosValid()
	{
		return !earthPos.isUndefined();
	}
	
	public int getTowerElevation() {
		return towerElevation;
	}

	public void setTowerElevation(int towerElevation) {
		this.towerElevation = towerElevation;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	public int getCollocationGroupId() {
		return collocationGroupId;
	}

	public void setCollocationGroupId(int collocationGroupId) {
		this.collocationGroupId = collocationGroupId;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}
	
	public boolean hasControlPermission() {
		// True when permissionBits shares any bit with Role.MASK_CONTROL.
		return (permissionBits & Role.MASK_CONTROL) != 0;
	}
	
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Saved and loaded under the FIELD_boardIncCrc tag.
	 */
	public String getReservedField2() {
		return reservedField2;
	}

	public void setReservedField2(String reservedField2) {
		this.reservedField2 = reservedField2;
	}

}
