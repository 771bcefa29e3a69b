/*
 * Maps a protobuf enum between wire numbers, Java constants and descriptors. Number lookups go
 * through forNumber, which the shared value map also calls. Descriptor lookups resolve by index
 * against an enum type taken from NodeConfig's descriptor.
 */
package unnamed;

public enum NetworkRole
        implements com.google.protobuf.ProtocolMessageEnum {
    UNKNOWN_ROLE(0),
    LAN(1),
    WAN(2),
    MLAN(3),
    /**
     * Stands for wire numbers with no declared constant; it has no number of its own, so getNumber
     * rejects it.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int UNKNOWN_ROLE_VALUE = 0;
    public static final int LAN_VALUE = 1;
    public static final int WAN_VALUE = 2;
    public static final int MLAN_VALUE = 3;


    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    @java.lang.Deprecated
    public static NetworkRole valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Unknown numbers such as 4 or -1 give null, not UNRECOGNIZED, so callers must check the
     * result.
     */
    public static NetworkRole forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_ROLE;
            case 1:
                return LAN;
            case 2:
                return WAN;
            case 3:
                return MLAN;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<NetworkRole>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            NetworkRole> internalValueMap = new NetworkRoleValueMap();

    @Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Relies on declaration order matching the descriptor's value order; reordering constants
        // would return the wrong descriptor.
        return getDescriptor().getValues().get(ordinal());
    }

    @Override
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Index 1 picks the second enum type listed under NodeConfig's descriptor; adding an enum
        // type before it would shift this.
        return NodeConfig.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Cached once so valueOf(desc) does not copy the array that values() returns on every call.
     */
    private static final NetworkRole[] VALUES = values();

    public static NetworkRole valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks a descriptor for a value outside the declared constants.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }

    private final int value;


    private NetworkRole(int value) {
        this.value = value;
    }

}
