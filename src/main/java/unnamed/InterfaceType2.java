/*
 * Converts between the interface-kind numbers 0 to 5 and their constants, and ties each constant
 * to its protobuf descriptor value. forNumber is the single number lookup, reached through
 * valueOf(int) and the shared value map. valueOf(descriptor) and getValueDescriptor instead depend
 * on each constant's ordinal matching its index in the descriptor. UNRECOGNIZED stands in for a
 * number outside the known set and has no usable number.
 */
package unnamed;

import com.google.protobuf.ProtocolMessageEnum;

public enum InterfaceType2 implements ProtocolMessageEnum {
  /**
   * <code>UNKNOWN_TYPE = 0;</code>
   */
  UNKNOWN_TYPE(0),
  /**
   * <code>ETHERNET = 1;</code>
   */
  ETHERNET(1),
  /**
   * <code>WIRELESS = 2;</code>
   */
  WIRELESS(2),
  /**
   * <code>BRIDGE = 3;</code>
   */
  BRIDGE(3),
  /**
   * <code>VLAN = 4;</code>
   */
  VLAN(4),
  /**
   * <code>PPTP = 5;</code>
   */
  PPTP(5),
  /**
   * Sentinel with no _VALUE constant; forNumber never returns it, and only valueOf(descriptor)
   * yields it, for index -1.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_TYPE = 0;</code>
   */
  public static final int UNKNOWN_TYPE_VALUE = 0;
  /**
   * <code>ETHERNET = 1;</code>
   */
  public static final int ETHERNET_VALUE = 1;
  /**
   * <code>WIRELESS = 2;</code>
   */
  public static final int WIRELESS_VALUE = 2;
  /**
   * <code>BRIDGE = 3;</code>
   */
  public static final int BRIDGE_VALUE = 3;
  /**
   * <code>VLAN = 4;</code>
   */
  public static final int VLAN_VALUE = 4;
  /**
   * <code>PPTP = 5;</code>
   */
  public static final int PPTP_VALUE = 5;


  public final int getNumber() {
    // -1 is not a real field number, so asking for it is an error rather than a quietly returned
    // -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static InterfaceType2 valueOf(int value) {
    return forNumber(value);
  }

  public static InterfaceType2 forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_TYPE;
      case 1: return ETHERNET;
      case 2: return WIRELESS;
      case 3: return BRIDGE;
      case 4: return VLAN;
      case 5: return PPTP;
      // Unknown numbers give null, not UNRECOGNIZED: forNumber(6) and forNumber(-1) both return
      // null, so callers must check for it.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<InterfaceType2>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      InterfaceType2> internalValueMap =
        new InterfaceTypeValueMap();

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Declaration order must match the descriptor's value order; for example, VLAN has ordinal 4
    // and takes descriptor value 4.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    // Takes this enum as the first enum type declared in NodeConfig's descriptor.
    return NodeConfig.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Cached once because values() builds a new array on every call.
   */
  private static final InterfaceType2[] VALUES = values();

  public static InterfaceType2 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private InterfaceType2(int value) {
    this.value = value;
  }
}
