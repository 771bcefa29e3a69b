package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * A MAC address a device sees on one of its interfaces (from its bridge tables), with the IP
 * address known for it and, once resolved, the managed device that owns it.
 */
public class VisibleMac implements BinarySerializable {
	public String mac;
	public String interfaceName;
	public String ip;
	/** Learned on a wired (ethernet) interface. */
	public boolean learned;
	/** The managed device owning the MAC, or null; resolved by the server, not stored. */
	public transient Device device;

	@Override
	public void saveAsBinary(BinaryCodec codec) {
		codec.writeString(mac, 1);
		codec.writeString(interfaceName, 2);
		codec.writeString(ip, 3);
		codec.writeBoolean(learned, 4);
	}

	@Override
	public void loadFromBinary(BinaryCodec codec) {
		mac = codec.readString(1);
		interfaceName = codec.readString(2);
		ip = codec.readString(3);
		learned = codec.readBoolean(4);
	}
}
