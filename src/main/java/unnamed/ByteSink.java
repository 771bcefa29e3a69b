package unnamed;

/**
 * The transport under an RPC channel: takes whole packets and hands received ones to the channel
 * that reads it.
 */
public interface ByteSink {
    /** Sends one packet. */
    void write(byte[] packet);

    void flush();

    /** Closes the transport; the reading channel then sees the end of its input. */
    void close();

    /** The channel that receives the packets arriving from the peer. */
    void setReceiver(SecureChannel receiver);
}
