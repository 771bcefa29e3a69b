/*
 * Abstract point source for a chart series: a subclass returns the time/value pairs inside a
 * requested time window from computePoints and clears derived state in invalidate. Two
 * AbstractSegment style references are held through plain accessors.
 */
package unnamed;

public abstract class GraphModel {
    
    protected static final void log(String s) {
        Loggers.LIBRARY_LOG.debug(s);
    }
    
    protected AbstractSegment primaryStyle;
    protected AbstractSegment secondaryStyle;
    
    public abstract IntPairBuffer computePoints(int time1, int time2, int something);
    public abstract void invalidate();
    
    public AbstractSegment getPrimaryStyle() {
        return primaryStyle;
    }
    public void setPrimaryStyle(AbstractSegment primaryStyle) {
        this.primaryStyle = primaryStyle;
    }
    public AbstractSegment getSecondaryStyle() {
        return secondaryStyle;
    }
    public void setSecondaryStyle(AbstractSegment secondaryStyle) {
        this.secondaryStyle = secondaryStyle;
    }

}
