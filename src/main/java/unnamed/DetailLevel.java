package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Wire enum for the level field; UNRECOGNIZED stands for numbers this version does not know.
 */
public enum DetailLevel implements ProtocolMessageEnum {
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
     * UNRECOGNIZED has no wire number, so getNumber throws for it.
     */
    UNRECOGNIZED(-1),
    ;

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


    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DetailLevel forNumberDeprecated(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static DetailLevel forNumber(int value) {
        switch (value) {
            case 0: return UNKNOWN_VALUE;
            case 1: return OFF;
            case 2: return HALF;
            case 3: return FULL;
            // Any number other than 0 to 3 returns null, not UNRECOGNIZED; callers must check for
            // null.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<DetailLevel>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
            DetailLevel> internalValueMap =
            new DetailLevelValueMap();

    @Override
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Relies on declaration order matching the descriptor's value order; ordinal of
        // UNRECOGNIZED has no matching entry.
        return getDescriptor().getValues().get(ordinal());
    }
    @Override
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // This enum is the first enum type nested in Endpoint's descriptor.
        return Endpoint.getDescriptor().getEnumTypes().get(0);
    }

    private static final DetailLevel[] VALUES = values();

    public static DetailLevel valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks an unknown value and maps to UNRECOGNIZED.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private DetailLevel(int value) {
        this.value = value;
    }
}
