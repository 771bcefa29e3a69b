/*
 * Read accessors for a message carrying an id, an event type and a byte payload.
 */
package unnamed;

public interface SegmentOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  int getId();

  int getTypeValue();
  DeviceEvent2 getType();

  com.google.protobuf.ByteString getPayload();
}
