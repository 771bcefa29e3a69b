package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Number of clients of an access point, as ReportGenerator buckets it; the numbers are its bucket
 * numbers. UNRECOGNIZED stands for wire numbers with no constant.
 */
public enum ClientCountRange implements ProtocolMessageEnum {
    UNKNOWN_CLIENTS(0),
    CLIENTS_UP_TO_1(1),
    CLIENTS_2_TO_5(2),
    CLIENTS_6_TO_10(3),
    CLIENTS_11_TO_20(4),
    CLIENTS_21_TO_40(5),
    CLIENTS_41_TO_60(6),
    CLIENTS_61_TO_80(7),
    CLIENTS_OVER_80(8),
    UNRECOGNIZED(-1);

    private final int number;

    ClientCountRange(int number) {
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
    public static ClientCountRange forNumber(int value) {
        return value >= 0 && value < values().length - 1 ? values()[value] : null;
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
        return CatalogProto.getDescriptor().getEnumTypes().get(3);
    }
}
