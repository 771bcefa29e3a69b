/*
 * Read accessors for a protobuf message with a name and an enabled flag.
 */
package unnamed;

public interface ProfileOrBuilder extends
      com.google.protobuf.MessageOrBuilder {

    String getName();

    com.google.protobuf.ByteString
        getNameBytes();

    boolean getEnabled();
  }
