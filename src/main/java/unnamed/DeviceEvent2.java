/*
 * Maps device event codes between protobuf wire numbers and Java constants, with UNRECOGNIZED
 * standing for any number not listed here. forNumber does the number-to-constant lookup that
 * DeviceEventMap and the deprecated valueOf(int) both delegate to, while getNumber goes the other
 * way. The descriptor methods tie each constant to the first enum type in Segment's file
 * descriptor by position.
 */
package unnamed;

public enum DeviceEvent2
    implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>UNKNOWN_EVENT = 0;</code>
   */
  UNKNOWN_EVENT(0),
  /**
   * <code>SOFT_RESTART = 1;</code>
   */
  SOFT_RESTART(1),
  /**
   * <code>REBOOT = 2;</code>
   */
  REBOOT(2),
  /**
   * <code>WATCHDOG_RESET = 3;</code>
   */
  WATCHDOG_RESET(3),
  /**
   * <code>CRASH = 4;</code>
   */
  CRASH(4),
  /**
   * <code>CONNECTED = 5;</code>
   */
  CONNECTED(5),
  /**
   * <code>DISCONNECTED = 6;</code>
   */
  DISCONNECTED(6),
  /**
   * Sentinel for numbers that have no constant; its -1 is never handed out, because getNumber
   * throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_EVENT = 0;</code>
   */
  public static final int UNKNOWN_EVENT_VALUE = 0;
  /**
   * <code>SOFT_RESTART = 1;</code>
   */
  public static final int SOFT_RESTART_VALUE = 1;
  /**
   * <code>REBOOT = 2;</code>
   */
  public static final int REBOOT_VALUE = 2;
  /**
   * <code>WATCHDOG_RESET = 3;</code>
   */
  public static final int WATCHDOG_RESET_VALUE = 3;
  /**
   * <code>CRASH = 4;</code>
   */
  public static final int CRASH_VALUE = 4;
  /**
   * <code>CONNECTED = 5;</code>
   */
  public static final int CONNECTED_VALUE = 5;
  /**
   * <code>DISCONNECTED = 6;</code>
   */
  public static final int DISCONNECTED_VALUE = 6;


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
  public static DeviceEvent2 valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null rather than UNRECOGNIZED for numbers outside 0 to 6, so forNumber(7) or
   * forNumber(-1) give null and callers must check.
   */
  public static DeviceEvent2 forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_EVENT;
      case 1: return SOFT_RESTART;
      case 2: return REBOOT;
      case 3: return WATCHDOG_RESET;
      case 4: return CRASH;
      case 5: return CONNECTED;
      case 6: return DISCONNECTED;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DeviceEvent2>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      DeviceEvent2> internalValueMap =
        new DeviceEventMap();

  public final com.google.protobuf.Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // Uses ordinal() as the index, so this relies on the descriptor listing values in declaration
    // order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final com.google.protobuf.Descriptors.EnumDescriptor
      getDescriptor() {
    return Segment.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Cached once because values() builds a new array on each call; valueOf(descriptor) indexes it
   * by descriptor position.
   */
  private static final DeviceEvent2[] VALUES = values();

  public static DeviceEvent2 valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new java.lang.IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // A descriptor index of -1 is mapped to UNRECOGNIZED rather than used as an array index.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  private final int value;

  private DeviceEvent2(int value) {
    this.value = value;
  }
}
