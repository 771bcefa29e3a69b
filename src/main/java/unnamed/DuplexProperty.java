/*
 * Shows a duplex mode stored as one byte, mapping codes 0 and 1 to labels through labelFor, while
 * parseDuplex turns text into the same codes.
 */
package unnamed;

public class DuplexProperty extends BaseByteProperty {
    public static final int UNSET = -1;
    public static final int FULL_DUPLEX = 0;
    public static final int HALF_DUPLEX = 1;

    public static final String[] DUPLEX_LABELS = {"Full Duplex", "Half Duplex"};
    public static final Integer[] DUPLEX_VALUES = {0, 1};

    public static String labelFor(int index) {
        // Out-of-range codes fall back to "Undefined": 1 gives "Half Duplex", while -1 or 5 give
        // "Undefined".
        if (index < 0 || index >= DUPLEX_LABELS.length || DUPLEX_LABELS[index] == null) {
            return "Undefined";
        }
        return DUPLEX_LABELS[index];
    }

    public static int parseDuplex(String api) {
        // Matching ignores case, so "HALF" and "half" both give HALF_DUPLEX; any other text gives
        // UNSET, and a null argument throws.
        String lowerCaseApi = api.toLowerCase();
        if (lowerCaseApi.equals("half")) {
            return HALF_DUPLEX;
        }
        if (lowerCaseApi.equals("full")) {
            return FULL_DUPLEX;
        }
        return UNSET;
    }

    public BaseByteProperty createProperty() {
        return new DuplexProperty();
    }

    @Override
    public String getValueText(Object metric) {
        if (device.status != 2) {
            return null;
        }
        if (cachedValue != value) {
            cachedText = labelFor(value);
            cachedValue = value;
        }
        return cachedText;
    }

    @Override public boolean isVisible(Object metric) {
        return value != -1 && device.isOnline();
    }

    @Override public DeviceProperty copy() {
        // Copies go through createProperty, so the copy's type follows that method.
        return createProperty();
    }
}
