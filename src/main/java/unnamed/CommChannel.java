/*
 * Holds one device connection: a socket attached by an up-connect server, a per-connection salt,
 * and helpers that send framed commands and read their replies. sendCommand registers the channel
 * with the RmrpUpConnectServer, has it build a packet from the device, opcode and current salt,
 * then writes it; readResponse reads a packet through the same server and checks that the salt and
 * opcode match. The socket (attachSocket, or setSocket with setReqSalt) and the muxer
 * (setUpConnectorMuxer) must be set before sending or reading. disconnect closes the socket and
 * resets the salt to -1.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class CommChannel {
    /**
     * Chunk size of 409,600 bytes for writes that report progress.
     */
    private static final int BUFFER_SIZE = 1024 * 400;
    protected Device device;
    protected ScriptTaskBase command;
    protected RmrpUpConnectServer commandMuxer;
    protected Thread upConnectThread;
    protected AbstractServerState controller;
    /**
     * Written by attachSocket, setSocket and disconnect; volatile makes each write visible to
     * other threads at once.
     */
    protected volatile Socket socket;
    protected boolean authFailure;
    /**
     * Salt taken from the record that attached the socket; it is put in every outgoing packet and
     * must come back in every reply, and is -1 after disconnect.
     */
    protected int reqSalt;

    public CommChannel(Device device, AbstractServerState controller) {
        this.device = device;
        this.controller = controller;
    }

    public CommChannel(AbstractServerState controller) {
        this.controller = controller;
    }

    public String getDeviceName() {
        // Returns the device's MAC; with the controller-only constructor, setDevice must run
        // first.
        return device.getMac();
    }

    public void sendCommand(int opt) {
        sendCommand(opt, new ByteStream());
    }

    public void sendCommand(int opt, ByteStream data) {
        sendCommand(opt, data, null);
    }

    /**
     * A non-null switchable makes the write chunked, with progress reported to it.
     */
    public void sendCommand(int opt, ByteStream data, Switchable switchable) {
        logDebug("sending 0x" + Integer.toHexString(opt) + " command to device ...");
        commandMuxer.registerChannel(this);
        byte[] bytes = data.toByteArray();
        byte[] packet = commandMuxer.buildPacket(device, bytes,
                opt, reqSalt);

        sendBytes(packet, switchable);
    }


    public void sendBytes(byte[] data) {
        sendBytes(data, null);
    }

    public void sendBytes(byte[] data, Switchable switchable) {
        try {
            OutputStream out = socket.getOutputStream();
            if (switchable != null) {
                writeInChunks(out, data, switchable);
            } else {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            // I/O failures reach callers as a RuntimeException that wraps the IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes at most BUFFER_SIZE bytes per step, flushing and setting the switchable's level to
     * the whole percent written after each one. Example: 1,000,000 bytes go out as 409,600,
     * 409,600 and 180,800, with levels 40, 81 and 100. Empty data writes nothing and sets no
     * level.
     */
    private void writeInChunks(OutputStream out, byte[] data,
                               Switchable switchable) throws IOException {
        int r = 0;
        while (r < data.length) {
            int currLength = data.length - r;
            currLength = Math.min(currLength, BUFFER_SIZE);
            if (currLength == 0) {
                break;
            }
            out.write(data, r, currLength);
            r += currLength;
            switchable.setLevel((int) ((r / (float) data.length) * 100));
            out.flush();
        }
    }

    public ByteStream readResponse(int opt) {
        ParsedRecord hdr = commandMuxer.readPacket(socket);

        // The reply's count must equal the salt this channel sent; a mismatch throws before the
        // opcode is checked.
        if (hdr.count != reqSalt) {
            throw new RuntimeException("Device response packet's salt doesn't match that of the server");
        }

        // offsetY is compared with the expected opt; a different value is logged and raised as
        // ManagementCommandError for this device.
        if (hdr.offsetY != opt) {
            logDebug("\n\nERROR:: Expected command " + ByteUtil.toHexLiteral(opt) + ", but "
                    + ByteUtil.toHexLiteral(hdr.offsetY)
                    + " found");
            throw new ManagementCommandError(device);
        }

        byte[] content = hdr.data;
        return new ByteStream(content);
    }

    /**
     * A second call does nothing because socket is already null; close errors are swallowed, so
     * the channel ends up disconnected either way.
     */
    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable e) {
                // ignore
            }
            socket = null;
            reqSalt = (-1);
        }
    }

    /**
     * Adopts the socket together with the salt from the client's record, so later packets and
     * reply checks use that salt.
     */
    public void attachSocket(Socket sock, ParsedRecord client) {
        socket = sock;
        reqSalt = client.count;
    }

    public boolean isConnected() {
        return socket != null;
    }

    public void setSocket(Socket sock) {
        socket = sock;
    }

    public Thread getUpConnectThread() {
        return upConnectThread;
    }

    public void setUpConnectThread(Thread upConnectThread) {
        this.upConnectThread = upConnectThread;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public RmrpUpConnectServer getUpConnectorMuxer() {
        return commandMuxer;
    }

    public void setUpConnectorMuxer(RmrpUpConnectServer upConnectorMuxer) {
        this.commandMuxer = upConnectorMuxer;
    }

    @SuppressWarnings("unused")
    private void fail(String message) {
        throw new RuntimeException(message);
    }

    protected static void logDebug(String msg) {
        Loggers.serverLog.debug(msg);
    }

    public int getReqSalt() {
        return reqSalt;
    }

    public void setReqSalt(int reqSalt) {
        this.reqSalt = reqSalt;
    }

    public Socket getSocket() {
        return socket;
    }

    public AbstractServerState getController() {
        return controller;
    }

    @Override
    public String toString() {
        return "CommChannel [device=" + device + ", currCommand=" + command
                + ", upConnectorMuxer=" + commandMuxer + ", upConnectThread=" + upConnectThread
                + ", reqSalt=" + reqSalt + ", tcpSock=" + socket + ", authFailure="
                + authFailure + "]";
    }
}
