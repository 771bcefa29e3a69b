/*
 * Forwards chart scroll and track-resize events to TimeRangeSelector.updateLabel so the button's
 * span label follows the view.
 */
package unnamed;

class TimeRangeListener implements TrackListener {
    final TimeRangeSelector owner;

    TimeRangeListener(TimeRangeSelector selector) {
        super();
        owner = selector;
    }

    @Override
    public void onScrollChanged(TimeScale timeScale, TimelineView chartView, boolean stableZoom) {
        owner.updateLabel();
    }

    @Override
    public void onTrackResized(AbstractSegment track, TimelineView chartView) {
        owner.updateLabel();
    }
}
