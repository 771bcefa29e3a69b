package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Uptime of a device, as ReportGenerator buckets it (a month being four weeks); the numbers are its
 * bucket numbers. UNRECOGNIZED stands for wire numbers with no constant.
 */
public enum UptimeRange implements ProtocolMessageEnum {
    UNKNOWN_UPTIME(0),
    UPTIME_UP_TO_1_WEEK(1),
    UPTIME_1_TO_2_WEEKS(2),
    UPTIME_2_TO_3_WEEKS(3),
    UPTIME_3_TO_4_WEEKS(4),
    UPTIME_1_TO_2_MONTHS(5),
    UPTIME_2_TO_3_MONTHS(6),
    UPTIME_3_TO_4_MONTHS(7),
    UPTIME_4_TO_8_MONTHS(8),
    UPTIME_OVER_8_MONTHS(9),
    UNRECOGNIZED(-1);

    private final int number;

    UptimeRange(int number) {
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
    public static UptimeRange forNumber(int value) {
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
        return CatalogProto.getDescriptor().getEnumTypes().get(2);
    }
}
