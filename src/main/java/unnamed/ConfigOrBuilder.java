/*
 * Read accessors for a message with a flag, level, enum mode and optional detail.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface ConfigOrBuilder
    extends MessageOrBuilder {
  boolean getEnabled();

  int getLevel();

  int getModeValue();

  Level2 getMode();

  boolean hasDetail();

  Detail getDetail();

  DetailOrBuilder getDetailOrBuilder();
}
