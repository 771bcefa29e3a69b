/*
 * Keeps points in memory, all stored marked, and answers computePoints with a new buffer of those
 * whose time lies in the half-open window [time1, time2). The third argument is ignored and
 * invalidate does nothing.
 */
package unnamed;

public class SimpleGraphModel extends GraphModel {
    
    IntPairBuffer points = new IntPairBuffer();
    
    public void addPoint(int time, int value) {
        points.addMarked(time, value);
    }

    @Override
    public IntPairBuffer computePoints(int time1, int time2, int something) {
        IntPairBuffer out = new IntPairBuffer();
        points.rewind();
        while( points.advance() ) {
            int time = points.key();
            int value = points.value();
            if (time < time1 || time >= time2) {
                continue;
            }
            out.addMarked(time, value);
        }
        return out;
    }

    @Override
    public void invalidate() {
    }

}
