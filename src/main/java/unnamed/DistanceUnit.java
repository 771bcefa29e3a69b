/*
 * Distance formatter with a metric table in km and m and an imperial one in mi and yd; its ranges
 * are built as DistanceUnitFormat, which share one decimal pattern.
 */
package unnamed;

import java.text.DecimalFormat;

public class DistanceUnit extends UnitFormatter {

    public static final UnitFormatter METRIC = new DistanceUnit(new Object[]{MAX, 1000, "km", 1000, 1, "m"});
    public static final UnitFormatter IMPERIAL = new DistanceUnit(new Object[]{MAX, 1760, "mi", 1760, 1, "yd"});

    static final DecimalFormat FORMAT = new DecimalFormat("#####0.#");

    public DistanceUnit(Object[] unitDetails) {
        super(unitDetails);
    }

    @Override
    SubUnit newRange() {
        return new DistanceUnitFormat(this);
    }
}
