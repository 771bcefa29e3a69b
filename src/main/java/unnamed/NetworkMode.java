/*
 * Maps five named network modes to and from their protobuf numbers 0 to 4, with UNRECOGNIZED
 * standing in for any other number. Number lookups go through forNumber, and descriptor lookups go
 * through the first enum type of Info's descriptor.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum NetworkMode
        implements ProtocolMessageEnum {
    /**
     * <code>UNKNOWN_NETWORK_MODE = 0;</code>
     */
    UNKNOWN_NETWORK_MODE(0),
    /**
     * <code>BRIDGE_SW = 1;</code>
     */
    BRIDGE_SW(1),
    /**
     * <code>ROUTER = 2;</code>
     */
    ROUTER(2),
    /**
     * <code>BRIDGE_HW1 = 3;</code>
     */
    BRIDGE_HW1(3),
    /**
     * <code>BRIDGE_HW2 = 4;</code>
     */
    BRIDGE_HW2(4),
    /**
     * Holds -1 only as a marker: forNumber never returns it, and getNumber throws for it.
     */
    UNRECOGNIZED(-1),;

    /**
     * <code>UNKNOWN_NETWORK_MODE = 0;</code>
     */
    public static final int UNKNOWN_NETWORK_MODE_VALUE = 0;
    /**
     * <code>BRIDGE_SW = 1;</code>
     */
    public static final int BRIDGE_SW_VALUE = 1;
    /**
     * <code>ROUTER = 2;</code>
     */
    public static final int ROUTER_VALUE = 2;
    /**
     * <code>BRIDGE_HW1 = 3;</code>
     */
    public static final int BRIDGE_HW1_VALUE = 3;
    /**
     * <code>BRIDGE_HW2 = 4;</code>
     */
    public static final int BRIDGE_HW2_VALUE = 4;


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
    public static NetworkMode valueOfNumber(int value) {
        return forNumber(value);
    }

    /**
     * Returns null rather than UNRECOGNIZED for numbers outside 0 to 4, so forNumber(7) gives null
     * and callers must check.
     */
    public static NetworkMode forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_NETWORK_MODE;
            case 1:
                return BRIDGE_SW;
            case 2:
                return ROUTER;
            case 3:
                return BRIDGE_HW1;
            case 4:
                return BRIDGE_HW2;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<NetworkMode>
    getValueMap() {
        return valueMap;
    }

    private static final Internal.EnumLiteMap<
            NetworkMode> valueMap =
            new NetworkModeValueMap();

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Uses the ordinal as the descriptor index, so the declaration order of the constants must
        // match the order of the descriptor's values.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        return Info.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() returns a fresh array on every call.
     */
    private static final NetworkMode[] VALUES = values();

    public static NetworkMode valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 maps to UNRECOGNIZED; any other index selects by position, so index 2
        // gives ROUTER.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private NetworkMode(int value) {
        this.value = value;
    }
}
