/*
 * An ArrayList tied to a TreeList host, adding inclusive range removal and in-place clamping of
 * index pairs.
 */
package unnamed;

import java.util.ArrayList;

public class RangeList<T> extends ArrayList<T> {

    final TreeList host;

    public RangeList(TreeList host) {
        this.host = host;
    }

    /**
     * removeInclusive(2, 4) removes indices 2, 3 and 4.
     */
    public void removeInclusive(int start, int end) {
        removeRange(start, end + 1);
    }

    /**
     * Mutates and returns the given pair. With size 5, (7, -1) clamps to (5, 0) and is then
     * swapped to (0, 5). The upper bound is size, not size - 1.
     */
    public IntPair clampRange(IntPair range) {
        range.start = clampIndex(range.start);
        range.end = clampIndex(range.end);
        if (range.start > range.end) {
            int sw = range.end;
            range.end = range.start;
            range.start = sw;
        }
        return range;
    }

    private int clampIndex(int index) {
        int max = size();

        if (index > max)
            index = max;

        if (index < 0)
            index = 0;

        return index;
    }

}
