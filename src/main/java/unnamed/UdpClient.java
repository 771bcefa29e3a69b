/*
 * Command-line test client that reads one line from standard input, sends it as a single UDP
 * datagram and logs the one reply it gets back.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpClient
{   
    public static void main(String args[]) throws IOException
    {
        // clientSocket is a datagram socket
        DatagramSocket clientSocket = new DatagramSocket();
        // Talks only to a local echo server on port 9876 (or args[0]), the port UdpEchoServer binds.
        InetAddress ipAddress = InetAddress.getByName("127.0.0.1");
        byte[] sendData = new byte[1024];
        // Replies longer than 1024 bytes are cut to this buffer's size by DatagramSocket.receive.
        byte[] receiveData = new byte[1024];

        log("Enter sentance:");
        BufferedReader inFromUser = new BufferedReader(new InputStreamReader(System.in));

        // Bytes use the platform default charset, as does the echo server when it decodes them.
        sendData = inFromUser.readLine().getBytes();
        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
                ipAddress, args.length > 0 ? Integer.parseInt(args[0]) : 9876);
        
        // sending data
        log("sending packet...");
        clientSocket.send(sendPacket);
        log("packet sent Ok");
        
        // receiving data
        log("receiving packet...");
        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        // Blocks with no timeout set, so the client waits until a datagram arrives.
        clientSocket.receive(receivePacket);
        log("packet received ok");
        // Only the received length is decoded, not the whole 1024-byte buffer.
        String modSentance = new String(receivePacket.getData(), 0, receivePacket.getLength());
        log("FROM SERVER:" + modSentance);

        clientSocket.close();
    }
    
	protected static void log(String str) {
		Loggers.serverLog.debug(str);
	}
}
