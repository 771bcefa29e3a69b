package unnamed;

/**
 * A MAC address of a device with the IP address it answers on.
 */
public class AddressPair {
	public String mac;
	public String ip;

	public AddressPair(String mac, String ip) {
		this.mac = mac;
		this.ip = ip;
	}

	@Override
	public String toString() {
		return mac + " " + ip;
	}
}
