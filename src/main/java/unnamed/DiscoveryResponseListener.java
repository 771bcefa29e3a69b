/*
 * Background loop that binds a UDP socket on port 10001 of the client's named address and hands
 * parsed discovery responses to waiting callbacks. Each packet is parsed into a device; if a
 * callback is registered under its MAC, that entry is removed before the callback runs, so each
 * registration fires at most once. Any error in the receive loop drops back to the outer loop,
 * which binds a fresh socket and publishes it in service.socket.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;

class DiscoveryResponseListener implements Runnable {
    final DiscoveryClient service;

    DiscoveryResponseListener(DiscoveryClient service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            // While stopped, the thread parks in a very long sleep; only an interrupt or the end
            // of that sleep makes it check the flag again.
            if (service.stopped) {
                try {
                    Thread.sleep(1000000000L);
                    continue;
                } catch (InterruptedException e) {
                    continue;
                }
            }

            try {
                // The name is resolved again on every bind attempt, so each rebind uses the
                // client's current name.
                InetAddress localhost = InetAddress.getByName(service.name);
                // If binding fails, it retries every second until it succeeds. The port is shared,
                // so devices on this machine can hold port 10001 of their own addresses.
                DatagramSocket socket = new DatagramSocket(null);
                try {
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(localhost, 10001));
                } catch (SocketException e) {
                    // Closes the unbound socket before rethrowing, so a failed attempt does not
                    // leave it open.
                    socket.close();
                    throw e;
                }
                service.socket = socket;
                DiscoveryClient.log("STARING to listen for DISCOVERY-responses on " + service.name + ":" + 10001);
            } catch (Throwable ex) {
                DiscoveryClient.log("CRITICAL:: Starting up discovery-packet listener failed: " + ex);
                try {
                    Thread.sleep(1000);
                } catch (Throwable ignore) {
                }
                continue;
            }
            // One 3072-byte buffer is reused for every packet, so each parse is given the packet's
            // own length; longer datagrams are cut to the buffer size.
            byte[] buf = new byte[3072];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    DiscoveryClient.log("listening for next reqponse packet...");
                    service.socket.receive(packet);

                    SocketAddress socketAddress = packet.getSocketAddress();
                    String sourceIp = socketAddress.toString();

                    DiscoveryClient.log("RECEIVED DISCOVERY-RESPONSE FROM '" + packet.getSocketAddress() + "' len " + packet.getLength());

                    Device dev = LiteStationQueryServer.parseTlvPacket(packet.getData(), packet.getLength(), sourceIp);
                    if (dev != null) {
                        DiscoveryClient.log("\n--------> PARSED device OK!");
                        DeviceCallback cb = service.devices.get(dev.getMac());
                        if (cb != null) {
                            DiscoveryClient.log("removing poll listener for dev " + dev);
                            service.devices.remove(dev.getMac());
                            cb.handleDevice(dev);
                        }
                    } else {
                        DiscoveryClient.log("parsing discovery response FAILED");
                    }
                }
            } catch (Throwable ex) {
                DiscoveryClient.log("ERROR:" + ex);
            }

        }
    }
}
