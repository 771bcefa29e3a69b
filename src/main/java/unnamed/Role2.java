/*
 * Converts between protobuf role numbers 0 to 5, their descriptors and these constants, with
 * UNRECOGNIZED for values outside the set. Numbers resolve through forNumber, which valueOfNumber
 * and the RoleValueMap in internalValueMap both call. Descriptors resolve through valueOf, which
 * indexes the cached VALUES array. Declaration order must match the value order of the descriptor
 * returned by getDescriptor.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Role2
        implements ProtocolMessageEnum {
    /**
     * <code>UNKNOWN_ROLE = 0;</code>
     */
    UNKNOWN_ROLE(0),
    /**
     * <code>LAN = 1;</code>
     */
    LAN(1),
    /**
     * <code>WIRELESS = 2;</code>
     */
    WIRELESS(2),
    /**
     * <code>MGMT = 3;</code>
     */
    MGMT(3),
    /**
     * <code>HW_BRIDGE = 4;</code>
     */
    HW_BRIDGE(4),
    /**
     * <code>LAN_TO_WIRELESS = 5;</code>
     */
    LAN_TO_WIRELESS(5),
    /**
     * Has no wire number: getNumber throws for it, and forNumber never returns it.
     */
    UNRECOGNIZED(-1);

    /**
     * <code>UNKNOWN_ROLE = 0;</code>
     */
    public static final int UNKNOWN_ROLE_VALUE = 0;
    /**
     * <code>LAN = 1;</code>
     */
    public static final int LAN_VALUE = 1;
    /**
     * <code>WIRELESS = 2;</code>
     */
    public static final int WIRELESS_VALUE = 2;
    /**
     * <code>MGMT = 3;</code>
     */
    public static final int MGMT_VALUE = 3;
    /**
     * <code>HW_BRIDGE = 4;</code>
     */
    public static final int HW_BRIDGE_VALUE = 4;
    /**
     * <code>LAN_TO_WIRELESS = 5;</code>
     */
    public static final int LAN_TO_WIRELESS_VALUE = 5;
    private static final Internal.EnumLiteMap<
            Role2> internalValueMap =
            new RoleValueMap();

    /**
     * Cached once since values() allocates a new array per call; valueOf indexes it.
     */
    private static final Role2[] VALUES = values();

    public static Role2 valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // Rejects descriptors of any other enum type, whose index would point at an unrelated
        // constant.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 maps to UNRECOGNIZED; any other index is taken as this enum's ordinal,
        // e.g. index 3 gives MGMT.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }


    private final int value;

    private Role2(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }


    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Role2 valueOfNumber(int value) {
        return forNumber(value);
    }

    public static Role2 forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_ROLE;
            case 1:
                return LAN;
            case 2:
                return WIRELESS;
            case 3:
                return MGMT;
            case 4:
                return HW_BRIDGE;
            case 5:
                return LAN_TO_WIRELESS;
            // Unknown numbers, such as 6 or -1, give null rather than UNRECOGNIZED, so callers
            // must check for null.
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Role2>
    internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // Index 1 is this enum's position among the enum types of Policy's descriptor.
        return Policy.getDescriptor().getEnumTypes().get(1);
    }


    public static Role2 fromName(String name) {
        // Matches the constant's exact name; an unknown name throws IllegalArgumentException.
        return Enum.valueOf(Role2.class, name);
    }

    public static Role2[] copyValues() {
        // Callers may change the returned array without touching VALUES.
        return values().clone();
    }
}
