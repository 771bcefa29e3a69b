/*
 * Maps radio-mode wire numbers 0, 1 and 2 to constants and back, and connects each constant to its
 * protobuf value descriptor, enum type 1 of the file descriptor returned by Stats.getDescriptor().
 * RadioModeLiteMap delegates number lookups to forNumber, while valueOf resolves value descriptors
 * by index.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum RadioMode
        implements ProtocolMessageEnum {
    UNKNOWN_MODE(0),
    PTMP(1),
    PTP(2),
    UNRECOGNIZED(-1);

    public static final int UNKNOWN_MODE_VALUE = 0;
    public static final int PTMP_VALUE = 1;
    public static final int PTP_VALUE = 2;


    @Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 only as a marker, so reading its number throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @Deprecated
    public static RadioMode fromNumber(int value) {
        return forNumber(value);
    }

    public static RadioMode forNumber(int value) {
        // A number with no constant, such as 3, returns null; UNRECOGNIZED is reached only through
        // valueOf.
        switch (value) {
            case 0:
                return UNKNOWN_MODE;
            case 1:
                return PTMP;
            case 2:
                return PTP;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<RadioMode>
    getLiteMap() {
        return LITE_MAP;
    }

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Looks up by ordinal, which works only while constant declaration order matches the
        // descriptor's values.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        return Stats.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * A one-time copy, so valueOf indexes by declaration order without cloning on each
     * call.
     */
    private static final RadioMode[] VALUES = copyValues();

    public static RadioMode[] copyValues() {
        return values().clone();
    }

    private static final Internal.EnumLiteMap<
            RadioMode> LITE_MAP =
            new RadioModeLiteMap();

    public static RadioMode fromName(String name) {
        return Enum.valueOf(RadioMode.class, name);
    }

    public static RadioMode valueOf(
            Descriptors.EnumValueDescriptor desc) {
        // The type check rejects a value descriptor from another enum before its index is used.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // -1 signals an unknown value; otherwise an index of 1 returns VALUES[1], PTMP.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    RadioMode(int value) {
        this.value = value;
    }

}
