/*
 * Mutable record of a node's position, elevation, scene coordinates and flags, written to and read
 * from a BinaryCodec with one numbered slot per field.
 */
package unnamed;

public class NodePositionRecord implements BinarySerializable {

	public static final int VERSION = 1;
	public int nodeId;

	/**
	 * Latitude of the node
	 */
	public float lat;

	/**
	 * Longitude of the node
	 */
	public float lon;

	/**
	 * Elevation of the node
	 */
	public float elevation;

	public int sceneX;

	public int sceneY;

	/** Flag bits of the node */
	public int flags;

	public NodePositionRecord() {

	}

	/**
	 * Slot numbers 1 to 7 must match loadFromBinary; nodeId sits in slot 6 even though it is
	 * declared first.
	 */
	@Override
	public void saveAsBinary(final BinaryCodec codec) {
		codec.writeFloat(lat, 1);
		codec.writeFloat(lon, 2);
		codec.writeFloat(elevation, 3);
		codec.writeInt(sceneX, 4);
		codec.writeInt(sceneY, 5);
		codec.writeInt(nodeId, 6);
		codec.writeInt(flags, 7);
	}

	@Override
	public void loadFromBinary(final BinaryCodec codec) {

		lat = codec.readFloat(1);
		lon = codec.readFloat(2);
		elevation = codec.readFloat(3);
		sceneX = codec.readInt(4);
		sceneY = codec.readInt(5);
		nodeId = codec.readInt(6);
		flags = codec.readInt(7);
	}

	/**
	 * True when the lowest flag bit is set, so flags 5 gives true and flags 4 gives false.
	 */
	public boolean hasFlag() {

		return ((flags & 1) != 0);
	}

	@Override
	public String toString() {
		// Leaves flags out of the text.
		return "NodePositionInfo [nodeId=" + nodeId + ", lat=" + lat + ", lon="
				+ lon + ", elevation=" + elevation + ", sceneX=" + sceneX
				+ ", sceneY=" + sceneY + "]";
	}

}
