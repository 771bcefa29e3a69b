/*
 * Maps link-state wire numbers 0 through 3 to constants and back, and ties each constant to its
 * protobuf value descriptor, found as enum type 2 of the file descriptor from
 * Stats.getDescriptor(). forNumber serves number lookups and backs LinkStateLiteMap. valueOf
 * serves descriptor lookups through the VALUES array, copied once at class initialisation.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum LinkState
        implements ProtocolMessageEnum {
    UNKNOWN_STATE(0),
    IDLE(1),
    CONNECTING(2),
    CONNECTED(3),
    UNRECOGNIZED(-1);

    public static final int UNKNOWN_STATE_VALUE = 0;
    public static final int IDLE_VALUE = 1;
    public static final int CONNECTING_VALUE = 2;
    public static final int CONNECTED_VALUE = 3;


    @Override
    public final int getNumber() {
        // Throws for UNRECOGNIZED because that constant carries -1, which is not a real wire
        // number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @Deprecated
    public static LinkState fromNumber(int value) {
        return forNumber(value);
    }

    public static LinkState forNumber(int value) {
        // Returns null for any number outside 0 to 3, e.g. forNumber(4), rather than UNRECOGNIZED.
        switch (value) {
            case 0:
                return UNKNOWN_STATE;
            case 1:
                return IDLE;
            case 2:
                return CONNECTING;
            case 3:
                return CONNECTED;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<LinkState>
    getLiteMap() {
        return LITE_MAP;
    }

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Relies on ordinal matching the descriptor's value position, so constants must keep
        // descriptor order.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        return Stats.getDescriptor().getEnumTypes().get(2);
    }

    private static final LinkState[] VALUES = copyValues();

    public static LinkState[] copyValues() {
        return values().clone();
    }

    private static final Internal.EnumLiteMap<
            LinkState> LITE_MAP =
            new LinkStateLiteMap();

    public static LinkState fromName(String name) {
        // Enum.valueOf throws IllegalArgumentException for a name that is not a declared constant.
        return Enum.valueOf(LinkState.class, name);
    }

    public static LinkState valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // Compares descriptors by reference, so only a descriptor of this exact enum type passes.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    LinkState(int value) {
        this.value = value;
    }

}
