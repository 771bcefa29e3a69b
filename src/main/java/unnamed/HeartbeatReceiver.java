/*
 * Receives UDP heartbeat datagrams and matches them to known devices. run() binds to the
 * configured reporting port on bindAddress and loops, passing each datagram to handleHeartbeat,
 * which parses a fixed header and looks the MAC up in the DeviceRegistry. setDeviceRegistry must
 * be called before packets arrive.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class HeartbeatReceiver {
	private DeviceRegistry deviceRegistry;

	private String bindAddress;

	private AbstractServerState context;

	public HeartbeatReceiver(String bindAddress, AbstractServerState context) {
		this.bindAddress = bindAddress;
		this.context = context;
	}

	/**
	 * A failure while handling a packet is logged and the loop goes on with the next packet; the
	 * receive thread stops only once the socket is closed.
	 */
	public void run() {
		try {
			Thread.currentThread().setName("Heartbeat receiver thread");

			int port = context.getServerSettings().getReportingUdpPort();
			DatagramSocket ss = new DatagramSocket(port, InetAddress.getByName(bindAddress));

			byte buffer[] = new byte[2048];
			logDebug("listening for RMRP UDP heartbeats on " + bindAddress + ":" + port);
			while(true) {
				try {
					DatagramPacket p = new DatagramPacket(buffer, buffer.length);
					ss.receive(p);

					byte[] data = p.getData();

					handleHeartbeat(data, p);
				} catch(Throwable ex) {
					logDebug("HANDLING-HEARTBEAT:: got ex " + ex);
					if(ss.isClosed())
						throw new RuntimeException(ex);
				}

			}
		} catch(Throwable e) {
			throw new RuntimeException(e);
		}
	}

	public void setDeviceRegistry(DeviceRegistry deviceRegistry) {
		this.deviceRegistry = deviceRegistry;
	}

	public void handleHeartbeat(byte[] data, DatagramPacket p) {
		logDebug("parsing heartbeat");

		// Wraps the whole reused receive buffer, not just this datagram, which is why the payload
		// check below also uses the datagram's length.
		ByteStream bs = new ByteStream(data);

		int protocolVersion = bs.readUnsignedByte();
		{
			// Any version but 1, and below any command but 0x11, throws; run() logs the exception
			// and carries on with the next packet.
			if(protocolVersion != 1)
				throw new RuntimeException("unsupported protocol version " + protocolVersion);

		}

		byte[] stationHwAddr = new byte[6];
		bs.readBytes(stationHwAddr, 0, stationHwAddr.length);

		String mac = NetUtils.macBytesToString(stationHwAddr);
		logDebug("heartbeat's mac " + mac);

		int payloadLen = bs.readUnsignedShort();
		logDebug("heatbeat's packetLen=" + payloadLen);

		int cmd = bs.readUnsignedByte();
		logDebug("heartbeat's cmd " + cmd);

		if(cmd != 0x11)
			throw new RuntimeException("CMD_HEARTBEAT (0x11) expected but " + cmd + " received instead");

		Device station = deviceRegistry.findDevice(mac);
		if(station == null) {
			logDebug("WARNING:: hearbeat's sender is not recognized, hwAddr: " + NetUtils.macBytesToString(stationHwAddr));
			return;
		}

		logDebug("heartbeat's device " + station.getNodeName());

		// Stores the sender address in name, its port in offsetX, the protocol version in size,
		// the command in offsetY and the MAC in path.
		ParsedRecord pr = new ParsedRecord();
		pr.name = p.getAddress().getHostAddress();
		pr.offsetX = p.getPort();
		pr.size = protocolVersion;
		pr.offsetY = cmd;
		pr.path = mac;

		// The length field counts the 10 header bytes (version 1, MAC 6, length 2, command 1),
		// e.g. a field of 30 leaves 20 payload bytes.
		payloadLen = payloadLen - 10;

		logDebug("heartbeat's payloadLen " + payloadLen);

		if(payloadLen < 0 || payloadLen > p.getLength() - bs.position || payloadLen > bs.remaining()) {
			logDebug("WARNING:: heartbeat's payloadLen " + payloadLen + " does not match packet length " + p.getLength() + ", hwAddr: " + mac);
			return;
		}

		pr.data = new byte[payloadLen];
		bs.readBytes(pr.data, 0, pr.data.length);

		throw new RuntimeException("FIX BLOW");
	}

	protected static void logDebug(String string) {
		Loggers.healthTrackerLog.debug(string);
	}
}
