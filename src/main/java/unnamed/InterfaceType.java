/*
 * Maps interface type codes between protobuf wire numbers and Java constants, with UNRECOGNIZED
 * for numbers not listed. forNumber backs InterfaceTypeMap and the deprecated valueOf(int), and
 * getNumber reverses it. Descriptor lookups resolve against the first enum type in Policy's file
 * descriptor by declaration position.
 */
package unnamed;

public enum InterfaceType
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>UNKNOWN_TYPE = 0;</code>
   */
  UNKNOWN_TYPE(0),
  /**
   * <code>ETHERNET = 1;</code>
   */
  ETHERNET(1),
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


  /**
   * Throws for UNRECOGNIZED because it has no wire number, so check for it before calling on a
   * constant that came from valueOf(descriptor).
   */
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static InterfaceType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Number 2 has no constant and falls to default, returning null, as do negatives; BRIDGE is
   * ordinal 2 but number 3, so ordinal and number must not be mixed.
   */
  public static InterfaceType forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_TYPE;
      case 1: return ETHERNET;
      case 3: return BRIDGE;
      case 4: return VLAN;
      case 5: return PPTP;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<InterfaceType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      InterfaceType> internalValueMap =
        new InterfaceTypeMap();

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Indexes by ordinal(), not by wire number, so descriptor values must follow declaration
    // order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return Policy.getDescriptor().getEnumTypes().get(0);
  }

  private static final InterfaceType[] VALUES = values();

  public static InterfaceType valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    // Descriptor index is a position, so BRIDGE's descriptor yields VALUES[2] even though its
    // number is 3.
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private InterfaceType(int value) {
    this.value = value;
  }
}
