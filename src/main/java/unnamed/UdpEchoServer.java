/*
 * Loops forever, receiving each UDP datagram on port 9876 or the port in args[0], and sending its
 * text back in upper case to the address and port it came from.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpEchoServer
{   
    public static void main(String args[]) throws IOException
    {
        // serverSocket is a datagram socket
        DatagramSocket serverSocket = new DatagramSocket(args.length > 0 ? Integer.parseInt(args[0]) : 9876);
        
        
        // Incoming datagrams longer than 1024 bytes are truncated to this buffer, which every loop
        // iteration reuses.
        byte[] receiveData = new byte[1024];
        byte[] sendData = new byte[1024];
        
        while(true)
        {
        	DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        	log("Listening on port " + serverSocket.getPort() + " (local: " + serverSocket.getLocalPort() + ")");
			// blocking call
            serverSocket.receive(receivePacket);
            
            // only the bytes of this packet, not leftovers from earlier ones in the shared buffer
            String sentence = new String(receivePacket.getData(), 0, receivePacket.getLength());
            log("RECEIVED: " + sentence);
            InetAddress IPAddress = receivePacket.getAddress();
            
            // The reply goes to the sender's own port, which is where UdpClient's socket waits in
            // receive.
            int port = receivePacket.getPort();
            log("client's ip " + IPAddress.getHostAddress() + " port " + port);
            String capitalizedSentence = sentence.toUpperCase();
            // sendData is replaced by an array sized exactly to the upper-cased text, so the reply
            // carries no trailing bytes.
            sendData = capitalizedSentence.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(
                    sendData, sendData.length, IPAddress, port);
            serverSocket.send(sendPacket);
        }
    }
    
	protected static void log(String str) {
		Loggers.serverLog.debug(str);
	}
}
