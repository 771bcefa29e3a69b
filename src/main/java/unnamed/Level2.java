/*
 * Protobuf enum with four numbered constants plus UNRECOGNIZED, converting between wire numbers,
 * names and descriptors. forNumber is the central number lookup, also reached through the
 * deprecated valueOf(int) and the shared LevelValueMap. Descriptor-based lookups index by
 * position, so the constant order must match the descriptor's value order.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Level2
    implements ProtocolMessageEnum {
  /**
   * <code>UNKNOWN_VALUE = 0;</code>
   */
  UNKNOWN_VALUE(0),
  /**
   * <code>OFF = 1;</code>
   */
  OFF(1),
  /**
   * <code>HALF = 2;</code>
   */
  HALF(2),
  /**
   * <code>FULL = 3;</code>
   */
  FULL(3),
  /**
   * Holds -1 only as a marker; getNumber throws for this constant instead of returning it.
   */
  UNRECOGNIZED(-1),
  ;

  public static Level2 fromName(String s) {
    return valueOf(s);
  }

  public static Level2[] copyValues() {
    return values().clone();
  }

  /**
   * Built once at class load, so valueOf(descriptor) reads it without cloning values() each call;
   * descriptor index 2 yields HALF.
   */
  private static final Level2[] VALUE_ARRAY = copyValues();

  public static Level2 valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
    if (valueDescriptor.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    // A descriptor index of -1 maps to UNRECOGNIZED before the array is read.
    if (valueDescriptor.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUE_ARRAY[valueDescriptor.getIndex()];
  }

  /**
   * <code>UNKNOWN_VALUE = 0;</code>
   */
  public static final int UNKNOWN_VALUE_NUMBER = 0;
  /**
   * <code>OFF = 1;</code>
   */
  public static final int OFF_NUMBER = 1;
  /**
   * <code>HALF = 2;</code>
   */
  public static final int HALF_NUMBER = 2;
  /**
   * <code>FULL = 3;</code>
   */
  public static final int FULL_NUMBER = 3;


  public final int getNumber() {
    if (this ==UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Level2 valueOf(int value) {
    return forNumber(value);
  }

  public static Level2 forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_VALUE;
      case 1: return OFF;
      case 2: return HALF;
      case 3: return FULL;
      // Numbers outside 0..3 give null, not UNRECOGNIZED; for example, forNumber(7) returns null.
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<Level2>
      internalValueMap =
        new LevelValueMap();

  public static Internal.EnumLiteMap<Level2> internalGetValueMap() {
    return internalValueMap;
  }

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Looks up by ordinal, so HALF (ordinal 2) gets the third descriptor value.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Takes the first enum type declared in LevelProto's file descriptor.
    return LevelProto.getDescriptor().getEnumTypes().get(0);
  }

  private final int value;

  private Level2(int value) {
    this.value = value;
  }
}
