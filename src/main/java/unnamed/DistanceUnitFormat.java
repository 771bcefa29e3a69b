/*
 * Range type for DistanceUnit that formats with the shared DistanceUnit.FORMAT pattern and reports
 * a fixed precision of 10.
 */
package unnamed;

import java.text.DecimalFormat;

class DistanceUnitFormat extends SubUnit {

    final DistanceUnit unit;

    DistanceUnitFormat(DistanceUnit unit) {
        this.unit = unit;
    }

    @Override
    DecimalFormat getFormat() {
        return DistanceUnit.FORMAT;
    }

    @Override
    int getPrecision() {
        return 10;
    }
}
