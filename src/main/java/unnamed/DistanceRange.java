package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Distance of a device in whole kilometres, as ReportGenerator buckets it; the numbers are its
 * bucket numbers. UNRECOGNIZED stands for wire numbers with no constant.
 */
public enum DistanceRange implements ProtocolMessageEnum {
    UNKNOWN_DISTANCE(0),
    DISTANCE_UNDER_1_KM(1),
    DISTANCE_1_TO_5_KM(2),
    DISTANCE_6_TO_10_KM(3),
    DISTANCE_11_TO_15_KM(4),
    DISTANCE_16_TO_20_KM(5),
    DISTANCE_21_TO_25_KM(6),
    DISTANCE_OVER_25_KM(7),
    UNRECOGNIZED(-1);

    private final int number;

    DistanceRange(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Gives null for a number with no constant.
     */
    public static DistanceRange forNumber(int value) {
        return value >= 0 && value < values().length - 1 ? values()[value] : null;
    }

    public static DistanceRange fromNumber(int value) {
        return forNumber(value);
    }

    @Override
    public Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static Descriptors.EnumDescriptor getDescriptor() {
        return CatalogProto.getDescriptor().getEnumTypes().get(1);
    }
}
