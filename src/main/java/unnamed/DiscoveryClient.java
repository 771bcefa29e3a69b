/*
 * Sends UDP discovery probes to single devices and keeps one callback per device MAC in a
 * synchronized map. start launches a thread that runs a DiscoveryResponseListener given this
 * client. sendUnicastDiscovery stores the callback and then sends probes through the shared socket
 * field. stop sets the stopped flag and closes and clears that socket.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DiscoveryClient {
	/**
	 * A later discovery for the same MAC replaces the callback stored earlier.
	 */
	protected Map<String, DeviceCallback> devices = Collections.synchronizedMap(new HashMap<String, DeviceCallback>());
	protected final static byte[] BROADCAST_ADDRESS = { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
	private static DiscoveryClient instance;
	private Thread thread;
	/**
	 * Set to false by start and pause and to true by stop; the receiver idles while it is set.
	 */
	volatile boolean stopped;
	DatagramSocket socket;
	String name;
	private static final long RETRY_COUNT = 4L;

	public final static byte TYPE_PING = 0;
	public final static byte TYPE_REPLY = 1;
	private static final long SLEEP_MILLIS = 200L;

	public DiscoveryClient(String name) {
		// Each new client overwrites the static instance, so getInstance returns the most recently
		// constructed one.
		instance = this;
		this.name = name;
	}

	public static DiscoveryClient getInstance() {
		return instance;
	}

	public void start() {
		thread = new Thread(new DiscoveryResponseListener(this));
		stopped = false;
		thread.start();
	}

	public void sendUnicastDiscovery(Device device, final DeviceCallback callback) {
		// The device is attached to the callback before it is stored, so whatever looks the
		// callback up by MAC also finds its device.
		callback.device = device;
		devices.put(device.getMac(), callback);
		// The loop runs four times. A failed attempt is logged and the loop continues, and the 200
		// ms sleep after each send blocks the caller for about 800 ms in all.
		for (int i = 0; i != RETRY_COUNT; ++i) {
			try {
				// 4-byte discovery probe sent to UDP port 10001
				byte[] data = new byte[4];
				data[0] = 0x1;
				data[1] = 0x0;
				data[2] = 0x0;
				data[3] = 0x0;
				InetAddress destAddr = InetAddress.getByName(device.getDomainOrIp());
				InetAddress.getByAddress(BROADCAST_ADDRESS);
				// Sent from the listener's socket, so the device's reply comes back to it.
				DatagramPacket packet = null;
				packet = new DatagramPacket(data, data.length, destAddr, 10001);
				log("sending discovery unicast ... ");
				socket.send(packet);
				try {
					Thread.sleep(SLEEP_MILLIS);
				} catch (InterruptedException e) {
				}
			} catch (Throwable t) {
				t.printStackTrace();
				log("Error while sending discovery unicast to " + device.getIp() + ": " + t);
			}
		}
	}

	public void stop() {
		stopped = true;
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	public void pause() {
		stopped = false;
		if (socket == null) {
			thread.interrupt();
		}
	}

	static void log(String msg) {
		Loggers.serverLog.debug(msg);
	}
}
