package unnamed;

/**
 * Read access shared by Entry4 and its builder; each counter is 0 when unset.
 */
public interface CountersOrBuilder2 extends
    com.google.protobuf.MessageOrBuilder {

  int getRxPackets();

  int getTxPackets();

  int getErrors();
}
