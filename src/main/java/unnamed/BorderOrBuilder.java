/*
 * Read-only accessors shared by the Border message and its builder, so code can take either one.
 * The scalar fields are read directly. Each sub-message field has a has check, a message getter
 * and an OrBuilder getter.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by a Border message and its builder.
 */
public interface BorderOrBuilder extends
    MessageOrBuilder {

  int getWidth();

  int getHeight();

  String getName();

  ByteString
      getNameBytes();

  /**
   * This is the raw enum number. It can hold a value with no Role constant, for which
   * Role.forNumber returns null.
   */
  int getTypeValue();

  Role getType();

  /**
   * For protobuf sub-message fields, has reports whether the field was set.
   */
  boolean hasDoublePair();
  DoublePair getDoublePair();

  DoublePairOrBuilder getDoublePairOrBuilder();

  boolean hasCounters();
  CounterSet getCounters();

  CounterSetOrBuilder getCountersOrBuilder();

  boolean hasFloats();
  FloatList getFloats();

  FloatListOrBuilder getFloatsOrBuilder();

  boolean getEnabled();

  int getCount();
}
