/*
 * Read access to one string value, as text or as raw bytes.
 */
package unnamed;

public interface PositionOrBuilder extends com.google.protobuf.MessageOrBuilder {

  String getValue();
  com.google.protobuf.ByteString
      getValueBytes();
}
