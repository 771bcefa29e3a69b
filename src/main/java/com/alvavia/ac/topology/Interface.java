package com.alvavia.ac.topology;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

/**
 * an "external" interface of a device.
 */
public class Interface implements BinarySerializable {
	@Expose
	public int id;
	
	/**
	 * name of the interface (e.g. eth0)
	 */
	@Expose
	public String name;
	
	/**
	 * MAC address of the interface. 
	 * 
	 * <pre>00:23:4d:23:fe:ab</pre>
	 */
	@Expose
	public String mac;
	
	/**
	 * Interface of the bridge this interface is a member of.
	 */
	@Expose
	public String onBridgeIf;
	/**
	 * IP address of the interface (not serialized).
	 */
	public String ip;

	public Interface(){	
	}
	
	/**
	 * just the name is read
	 */
	public Interface( String xmlNode) {
		this.name = xmlNode;
	}

	/**
	 * Field tags 1 to 4 must match loadFromBinary; ip has no tag, so it is lost on a save and load
	 * round trip.
	 */
	@Override
	public void saveAsBinary(BinaryCodec vj) {
		vj.writeInt(id, 1);
		vj.writeString(name, 2);
		vj.writeString(mac, 3);
		vj.writeString(onBridgeIf, 4);
	}

	@Override
	public void loadFromBinary(BinaryCodec vj) {
		id = vj.readInt(1);
		name = vj.readString(2);
		mac = vj.readString(3);
		onBridgeIf = vj.readString(4);
	}

	/**
	 * Pads with trailing spaces to at least n characters and never truncates; padRight("eth0",5)
	 * gives "eth0 ". A null s throws.
	 */
	public String padRight(String s, int n) {
		while(s.length()<n){s=s+" ";}
		return s;
	}

	@Override
	public String toString() {
		// name is padded to five characters so short names line up in log output.
		return "Interface [name=" + padRight(name,5) + ", ip=" + ip 
				+ ", mac=" + mac + ", onBridgeIf=" + onBridgeIf + "]";
	}
	
}
