/*
 * Splits a stored window size such as "64K" into its number and one-letter unit so the number can
 * be edited, and toString joins them again.
 */
package unnamed;

class TcpWindowSize {
    int windowSize;
    private char unit;
    final IPerfConfigPanel owner;

    TcpWindowSize(IPerfConfigPanel iPerfConfigPanel, String value) {
        super();
        owner = iPerfConfigPanel;
        unit = value.charAt(value.length() - 1);
        // the stored value ends with a one-letter unit suffix
        windowSize = Integer.valueOf(value.substring(0, value.length() - 1));
    }

    @Override
    public String toString() {
        return Integer.toString(windowSize) + unit;
    }
}
