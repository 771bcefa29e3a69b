/*
 * Receives TimelineView drag steps and scroll changes; finalize is false only when the change
 * comes from notifyScroll.
 */
package unnamed;

public interface TrackListener
{
    void onTrackResized(AbstractSegment  track, TimelineView chart);
    void onScrollChanged(TimeScale scale, TimelineView chart, boolean finalize);
}
