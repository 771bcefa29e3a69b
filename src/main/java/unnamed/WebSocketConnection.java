package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

/**
 * A WebSocket carrying an RPC channel, one binary message per packet; used on both the client
 * and the server. Events of a session that was closed here or replaced are ignored.
 */
@WebSocket(maxBinaryMessageSize = Integer.MAX_VALUE)
public class WebSocketConnection implements ByteSink {
    private volatile Session session;
    private volatile SecureChannel receiver;

    @OnWebSocketConnect
    public void onConnect(Session session) {
        this.session = session;
    }

    @OnWebSocketMessage
    public void onMessage(Session from, byte[] data, int offset, int length) {
        SecureChannel channel = receiver;
        if (from == session && channel != null) {
            channel.onPacket(Arrays.copyOfRange(data, offset, offset + length));
        }
    }

    @OnWebSocketClose
    public void onClose(Session from, int status, String reason) {
        SecureChannel channel = receiver;
        if (from == session) {
            session = null;
            if (channel != null) {
                channel.onClosed();
            }
        }
    }

    @Override
    public void write(byte[] packet) {
        Session current = session;
        try {
            if (current == null) {
                throw new IOException("not connected");
            }
            current.getRemote().sendBytes(ByteBuffer.wrap(packet));
        } catch (IOException e) {
            throw SecureChannel.rethrow(e);
        }
    }

    @Override
    public void flush() {
        Session current = session;
        if (current != null) {
            try {
                current.getRemote().flush();
            } catch (IOException e) {
                Loggers.clientLog.debug("flush failed: " + e);
            }
        }
    }

    @Override
    public void close() {
        Session current = session;
        session = null;
        SecureChannel channel = receiver;
        if (channel != null) {
            channel.onClosed();
        }
        if (current != null) {
            current.close();
        }
    }

    @Override
    public void setReceiver(SecureChannel receiver) {
        this.receiver = receiver;
    }
}
