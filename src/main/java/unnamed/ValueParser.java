/*
 * Reads typed values from string maps with a fixed fallback per method, and forwards field
 * extraction to a wrapped FieldExtractor.
 */
package unnamed;

import java.util.Map;

public class ValueParser {

    private static final int NO_VALUE = -1;

    private FieldExtractor extractor;

    protected ValueParser() {
    }

    public ValueParser(FieldExtractor extractor) {
        this.extractor = extractor;
    }

    /**
     * Missing or unparseable keys give 0, unlike getInt and getFloatAsInt, which give -1.
     */
    public static long getLong(String key, Map<String, String> map) {
        try {
            String val = map.get(key);
            return val != null ? Long.valueOf(val) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Returns a boxed Float; a missing or unparseable key gives 0.
     */
    public static Float getFloat(String key, Map<String, String> map) {
        try {
            final String val = map.get(key);
            return val != null ? Float.valueOf(val) : 0;
        } catch (NumberFormatException ex) {
            return 0f;
        }
    }

    /**
     * Truncates toward zero: "3.9" gives 3 and "-2.7" gives -2; missing or unparseable gives -1.
     */
    public static int getFloatAsInt(String key, Map<String, String> map) {
        try {
            final String val = map.get(key);
            if (val == null) return NO_VALUE;
            return Float.valueOf(val).intValue();
        } catch (NumberFormatException ex) {
            return NO_VALUE;
        }
    }

    public static int getInt(String key, Map<String, String> map) {
        try {
            String val = map.get(key);
            return val != null ? Integer.valueOf(val) : NO_VALUE;
        } catch (NumberFormatException ex) {
            return NO_VALUE;
        }
    }

    public static String getString(String key, Map<String, String> map, String defValue) {
        String val = map.get(key);
        return val != null ? val : defValue;
    }

    /**
     * Same as getInt but with the caller's fallback instead of -1.
     */
    public static int getIntOrDefault(String key, Map<String, String> map, int defValue) {
        try {
            String val = map.get(key);
            return val != null ? Integer.valueOf(val) : defValue;
        } catch (NumberFormatException ex) {
            return defValue;
        }
    }

    public boolean extract(Map<String, String> args, ByteStream data, String ifName, int id) {
        return extractor.extract(args, data, ifName, id);
    }

    /**
     * False only for wlanConnections 0 together with wlanPolling 1; a missing or bad key reads as
     * -1, so it asks for a refresh.
     */
    public static boolean needsWlanRefresh(Map<String, String> args) {
        int wlanConnections = getInt("wlanConnections", args);
        int wlanPolling = getInt("wlanPolling", args);
        return wlanConnections != 0 || wlanPolling != 1;
    }
}
