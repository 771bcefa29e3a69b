/*
 * Protobuf enum of GPS lock states that maps the wire numbers 0 to 3 to constants and back.
 * UNRECOGNIZED stands for numbers this enum does not know and has no usable number of its own.
 * Lookups go by number through forNumber or the value map, or by descriptor index through valueOf.
 * The enum's descriptor is taken from GpsFix.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum GpsStatus
        implements ProtocolMessageEnum {
    /**
     * <code>UNKNOWN_GPS_STATUS = 0;</code>
     */
    UNKNOWN_GPS_STATUS(0),
    /**
     * <code>UNLOCKED = 1;</code>
     */
    UNLOCKED(1),
    /**
     * <code>LOCKED_2D = 2;</code>
     */
    LOCKED_2D(2),
    /**
     * <code>LOCKED_3D = 3;</code>
     */
    LOCKED_3D(3),
    /**
     * Sentinel for numbers outside 0 to 3; getNumber never returns its -1.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_GPS_STATUS = 0;</code>
     */
    public static final int UNKNOWN_GPS_STATUS_NUMBER = 0;
    /**
     * <code>UNLOCKED = 1;</code>
     */
    public static final int UNLOCKED_NUMBER = 1;
    /**
     * <code>LOCKED_2D = 2;</code>
     */
    public static final int LOCKED_2D_NUMBER = 2;
    /**
     * <code>LOCKED_3D = 3;</code>
     */
    public static final int LOCKED_3D_NUMBER = 3;


    /**
     * Returns the number given to the constructor, e.g. 2 for LOCKED_2D; on UNRECOGNIZED it throws
     * instead of returning -1.
     */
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
    public static GpsStatus valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any number other than 0 to 3, such as 7 or -1, returns null rather than UNRECOGNIZED, so
     * callers must check for null.
     */
    public static GpsStatus forNumber(int value) {
        switch (value) {
            case 0: return UNKNOWN_GPS_STATUS;
            case 1: return UNLOCKED;
            case 2: return LOCKED_2D;
            case 3: return LOCKED_3D;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<GpsStatus>
    getValueMap() {
        return VALUE_MAP;
    }
    private static final Internal.EnumLiteMap<GpsStatus>
            VALUE_MAP = new GpsStatusValueMap();
    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
    getDescriptor() {
        // This enum is the first enum type declared in GpsFix, so it is looked up at index 0.
        return GpsFix.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Built once so valueOf by descriptor does not copy values() on each call. The descriptor
     * index picks the constant at that position, so declaration order must follow the descriptor's
     * value order.
     */
    private static final GpsStatus[] VALUES = values();

    public static GpsStatus valueOf(
            Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // A descriptor index of -1 marks a number unknown to this enum.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;

    private GpsStatus(int value) {
        this.value = value;
    }
}
