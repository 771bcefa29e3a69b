/*
 * Maps device-role wire numbers 0, 1 and 2 to constants and back, and links each constant to its
 * protobuf value descriptor. Number lookups go through forNumber, which DeviceRoleLiteMap also
 * calls. Descriptor lookups go through getDescriptor, which reads enum type 0 of the file
 * descriptor from Stats.getDescriptor(), and through valueOf, which indexes the cached VALUES
 * array.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum DeviceRole
        implements ProtocolMessageEnum {
    UNKNOWN_ROLE(0),
    AP(1),
    CPE(2),
    UNRECOGNIZED(-1);

    public static final int UNKNOWN_ROLE_VALUE = 0;
    public static final int AP_VALUE = 1;
    public static final int CPE_VALUE = 2;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number of its own, so asking for one throws instead of
        // returning its -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @Deprecated
    public static DeviceRole fromNumber(int value) {
        return forNumber(value);
    }

    public static DeviceRole forNumber(int value) {
        // Unknown numbers yield null, not UNRECOGNIZED; forNumber(5) returns null, so callers must
        // check.
        switch (value) {
            case 0:
                return UNKNOWN_ROLE;
            case 1:
                return AP;
            case 2:
                return CPE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<DeviceRole>
    getLiteMap() {
        return LITE_MAP;
    }

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Indexes the descriptor's values by ordinal, so constant declaration order must match the
        // descriptor's value order.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        return Stats.getDescriptor().getEnumTypes().get(0);
    }

    private static final DeviceRole[] VALUES = copyValues();

    public static DeviceRole[] copyValues() {
        return values().clone();
    }

    private static final Internal.EnumLiteMap<
            DeviceRole> LITE_MAP =
            new DeviceRoleLiteMap();

    public static DeviceRole fromName(String name) {
        return Enum.valueOf(DeviceRole.class, name);
    }

    public static DeviceRole valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // Index -1 marks a value outside the declared set; otherwise a desc.getIndex() of 2 yields
        // VALUES[2], CPE.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    DeviceRole(int value) {
        this.value = value;
    }

}
