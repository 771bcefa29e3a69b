/*
 * One stored record: device id, payload as a ByteStream, and sequence and uptime, which stay 0
 * under the shorter constructors.
 */
package unnamed;

public class RepositoryEntry {
	public ByteStream data;

	public int seq;

	public int uptime;

	public int deviceId;

	public RepositoryEntry() {
		// noop
	}

	public RepositoryEntry(int deviceId, ByteStream data) {
		this.deviceId = deviceId;
		this.data = data;
	}

	public RepositoryEntry(int deviceId, ByteStream data, int seq, int uptime) {
		this(deviceId, data);
		this.seq = seq;
		this.uptime = uptime;
	}
}
