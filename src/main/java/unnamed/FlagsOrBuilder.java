/*
 * Read-only view of two boolean flags, shared by a message and its builder.
 */
package unnamed;

public interface FlagsOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  boolean getEnabled();

  boolean getForced();
}
