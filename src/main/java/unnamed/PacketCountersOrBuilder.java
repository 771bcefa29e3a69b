package unnamed;

/**
 * Read access shared by PacketCounters and its builder; each counter is 0 when unset.
 */
public interface PacketCountersOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  int getRxPackets();

  int getTxPackets();

  int getErrors();
}
