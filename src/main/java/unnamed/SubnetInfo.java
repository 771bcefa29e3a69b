package unnamed;

/**
 * Read-only view of a parsed IpUtils subnet; all values come from that instance's fields.
 */
public final class SubnetInfo {

	final IpUtils utils;
	
	/**
	 * @param utils The parsed subnet this object describes
	 */
	SubnetInfo(final IpUtils utils) {
		this.utils = utils;
	}

	/**
	 * @return The netmask in 32bit int representation.
	 */
	private int netmaskInt() {
		return utils.netmask;
	}

	/**
	 * @return The network address in 32bit int representation.
	 */
	private int networkInt() {
		return utils.network;
	}

	/**
	 * @return The address in 32bit int representation.
	 */
	private int addressInt() {
		return utils.address;
	}

	/**
	 * @return The broadcast address in 32bit int representation.
	 */
	private int broadcastInt() {
		return utils.broadcast;
	}

	/**
	 * @return The address of the lowest assignable address
	 * in 32bit int representation.
	 */
	private int firstHostInt() {
		// Assumes the network address is not the broadcast address; with /31 these fall outside
		// the pair.
		return networkInt() + 1;
	}

	/**
	 * @return The address of the highest assignable address
	 * in 32bit int representation.
	 */
	private int lastHostInt() {
		return broadcastInt() - 1;
	}

	/**
	 * @param address A dot-formatted IPv4 address to check
	 * @return true if the address is in the range of assignable
	 * addresses for the subnet
	 */
	public boolean contains(final String address) {
		return isInRange(this.utils.parseAddress(address));
	}

	/**
	 * @param address An IPv4 address in 32bit integer form to check
	 * @return true if the address is in the range of assignable
	 * addresses for the subnet
	 */
	private boolean isInRange(final int address) {
		// Compares the offsets from firstHost as unsigned values, so addresses below firstHost
		// fall outside the range.
		return Integer.compareUnsigned(address - firstHostInt(), lastHostInt() - firstHostInt()) <= 0; }

	/**
	 * @return The dot-formatted address of the broadcast address
	 * for the subnet associated with the mask/address
	 * pair used to construct this object.
	 */
	public String broadcastAddress() {
		return utils.toDottedString(utils.toOctets(broadcastInt()));
	}

	/**
	 * @return The dot-formatted address of the network address
	 * for the subnet associated with the mask/address
	 * pair used to construct this object.
	 */		
	public String networkAddress() {
		return utils.toDottedString(utils.toOctets(networkInt()));
	}
	
	
	/**
	 * @return The dot-formatted mask 
	 * used to construct this object.
	 */		
	public String netmaskAddress() {
		return utils.toDottedString(utils.toOctets(netmaskInt()));
	}
	
	/**
	 * @return The address used to construct this object.
	 */
	public String addressString() {
		return utils.toDottedString(utils.toOctets(addressInt()));
	}

	/**
	 * @return The dot-formatted address of the lowest assignable address
	 * for the subnet associated with the mask/address
	 * pair used to construct this object.
	 */
	public String firstHostAddress() {
		return utils.toDottedString(utils.toOctets(firstHostInt()));
	}

	/**
	 * @return The dot-formatted address of the highest assignable address
	 * for the subnet associated with the mask/address
	 * pair used to construct this object.
	 */
	public String lastHostAddress() {
		return utils.toDottedString(utils.toOctets(lastHostInt()));
	}

	/** 
	 * @return The count of addresses assignable addresses in the subnet.
	 */
	public int hostCount() {
		// Counts broadcast minus network minus 1, e.g. /24 gives 254; /31 gives 0.
		return broadcastInt() - firstHostInt();
	}
	
	/**
	 * Convert an address expressed in dotted decimal 
	 * notation to it's 32 bit integer representation.
	 */
	public int toInt(final String address) {
		return utils.parseAddress(address);
	}

	/**
	 * Return the address and netmask represented by this instance
	 * in CIDR notation.
	 */
	public String addressRangeString() {
		return utils.toCidrString(utils.toDottedString(utils.toOctets(addressInt())),utils.toDottedString(utils.toOctets(netmaskInt())));
	}

	/**
	 * @return the dot-formatted assignable addresses of the subnet.
	 */
	public String[] hostAddresses() {
		// The array length equals hostCount(), which matches the loop from firstHost to lastHost
		// inclusive.
		String[] result = new String[hostCount()];
		int j=0;
		for (int i = firstHostInt(); i <= lastHostInt(); i++) {
			result[j] = utils.toDottedString(utils.toOctets(i));
			j++;
		}
		return result;
	}
}
