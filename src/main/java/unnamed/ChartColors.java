package unnamed;

/**
 * The colors a chart field can be drawn in. A field stores the index; names, indexes and values
 * are parallel arrays.
 */
public class ChartColors {
    public static final String[] COLOR_NAMES = {
            "Red", "Green", "Blue", "Orange", "Yellow", "Cyan", "Magenta", "White", "Purple", "Gray"};

    public static final Integer[] COLOR_INDEXES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static final GLColor[] COLOR_VALUES = {
            GLColor.fromRgb(0xF01A26), GLColor.fromRgb(0x3CC43C), GLColor.fromRgb(0x05ADEE),
            GLColor.fromRgb(0xFF8C00), GLColor.fromRgb(0xFFE020), GLColor.fromRgb(0x40FFFF),
            GLColor.fromRgb(0xFF40FF), GLColor.fromRgb(0xFFFFFF), GLColor.fromRgb(0x9060E0),
            GLColor.fromRgb(0x909090)};
}
