/*
 * Probes one host on a worker thread: it sends a fixed 4-byte request to TCP port 10001 and hands
 * any Device parsed from the reply to the shared DeviceScanner. Success or failure, it then bumps
 * the scanner's count under its lock and marks the scan done once every host has been counted.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class DeviceProbe implements Runnable {

  private String host;

  final DeviceScanner owner;

  DeviceProbe(DeviceScanner owner, String host) {
    this.owner = owner;
    this.host = host;
  }

  @Override
  public void run() {
    DataInputStream input = null;
    try {
      try (Socket socket = new Socket()) {
        socket.setSoTimeout(3000);
        socket.connect(new InetSocketAddress(host, 10001));
        input = new DataInputStream(socket.getInputStream());

        OutputStream out = socket.getOutputStream();
        byte[] repeatAll = new byte[4];
        repeatAll[0] = 1;
        out.write(repeatAll);

        // Reads until the peer closes the stream; 1024 is only the initial buffer size, and a
        // silent peer ends with the 3-second timeout.
        byte[] packet = StreamUtils.readBytes(input, 1024);
        input.close();

        Device device = LiteStationQueryServer.parseTlvPacket(packet, packet.length, host);
        if (device != null) {
          owner.addDevice(device);
        }
      }
    } catch (Exception e) {
      DeviceScanner.logTrace("Socket", e);
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (Exception tolerated) {
        }
      }
    }

    synchronized (owner.lock) {
      owner.count++;
      if (owner.count >= owner.hosts.size()) {
        owner.done = true;
      }
    }
    owner.listener.onAddressProbed(host);
  }

}
