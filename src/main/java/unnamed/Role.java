/*
 * Protobuf enum for the type field of Border. It maps numbers to constants and back, both directly
 * and through its descriptor. UNRECOGNIZED stands for a number outside the declared ones.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Role
    implements ProtocolMessageEnum {

  UNKNOWN_ROLE(0),

  BRIDGE(1),

  ROUTER(2),

  SOHO(3),

  _3G(4),

  /**
   * The number -1 is a marker, not a real enum number, so getNumber rejects this constant.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int UNKNOWN_ROLE_VALUE = 0;

  public static final int BRIDGE_VALUE = 1;

  public static final int ROUTER_VALUE = 2;

  public static final int SOHO_VALUE = 3;

  public static final int _3G_VALUE = 4;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * Same lookup as forNumber, kept under the older name.
   */
  @Deprecated
  public static Role valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Unlisted numbers give null, not UNRECOGNIZED. For example, 5 returns null and 2 returns
   * ROUTER.
   */
  public static Role forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_ROLE;
      case 1: return BRIDGE;
      case 2: return ROUTER;
      case 3: return SOHO;
      case 4: return _3G;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Role>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * The map passes every lookup to forNumber through RoleLiteMap.
   */
  private static final Internal.EnumLiteMap<
      Role> internalValueMap =
        new RoleLiteMap();

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // The lookup assumes that descriptor value order matches declaration order.
    return getDescriptor().getValues().get(ordinal());
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // The descriptor of this enum is the first enum type nested in Border.
    return Border.getDescriptor().getEnumTypes().get(0);
  }

  private static final Role[] VALUES_ARRAY = values();

  /**
   * Descriptors from another enum type are rejected, and index -1 maps to UNRECOGNIZED. Any other
   * index selects the constant at that position in values().
   */
  public static Role valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES_ARRAY[desc.getIndex()];
  }

  private final int value;

  Role(int value) {
    this.value = value;
  }
}
