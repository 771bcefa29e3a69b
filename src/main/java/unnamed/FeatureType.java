/*
 * Lists the feature kinds; copyValues returns a fresh array on each call, and fromName throws
 * IllegalArgumentException for an unknown name.
 */
package unnamed;

public enum FeatureType {
    CONFIGURATION,
    AUTHENTICATION_TOKEN,
    MANAGING,
    MD5_PASSWORD,
    LEGACY_PROPERTIES,
    M_SERIES_PROPERTIES,
    AC_SERIES_PROPERTIES,

    PROTOCOL_BUFFERS,

    UNMS_SUPPORT;

    public static FeatureType[] copyValues() {
        return values().clone();
    }

    public static FeatureType fromName(String name) {
        return Enum.valueOf(FeatureType.class, name);
    }
}
