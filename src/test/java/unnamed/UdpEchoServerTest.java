package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class UdpEchoServerTest {

	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void theServerAnswersTheClientsLineInCapitals() throws Throwable {
		String port;
		try (DatagramSocket free = new DatagramSocket(0)) {
			port = String.valueOf(free.getLocalPort());
		}
		Thread server = new Thread(() -> {
			try {
				UdpEchoServer.main(new String[] { port });
			} catch (Exception ignored) {
			}
		});
		server.setDaemon(true);
		server.start();
		// wait until the server answers, so that the client's one datagram is not lost
		try (DatagramSocket ping = new DatagramSocket()) {
			ping.setSoTimeout(200);
			for (boolean up = false; !up;) {
				ping.send(new DatagramPacket(new byte[] { 'x' }, 1, InetAddress.getLoopbackAddress(), Integer.parseInt(port)));
				try {
					ping.receive(new DatagramPacket(new byte[16], 16));
					up = true;
				} catch (SocketTimeoutException notYet) {
				}
			}
		}

		InputStream savedIn = System.in;
		System.setIn(new ByteArrayInputStream("hello radio\n".getBytes()));
		try {
			String out = LogCapture.of(Loggers.serverLog, () -> UdpClient.main(new String[] { port }));
			assertTrue(out.contains("FROM SERVER:HELLO RADIO" + System.lineSeparator()), out);
		} finally {
			System.setIn(savedIn);
		}
	}
}
