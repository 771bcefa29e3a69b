/*
 * Records the first scrollbar's span in the shared zoom level on every resize or scroll and pauses
 * the owning panel through onZoomChanged.
 */
package unnamed;

class ZoomListener implements TrackListener {
	final StatsChartPanel owner;

	ZoomListener(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onTrackResized(AbstractSegment track, TimelineView host) {
		StatsChartPanel.sharedZoomLevel = host.getFirstScrollbar().getSpan();
		owner.onZoomChanged();
	}

	@Override
	public void onScrollChanged(TimeScale scrollbar, TimelineView host, boolean triggered) {
		StatsChartPanel.sharedZoomLevel = host.getFirstScrollbar().getSpan();
		// Persists the zoom position under the owner's prefix, so setNodes restores it on rebuild.
		MainController.getInstance().setUserProperty(owner.keyPrefix + StatsChartPanel.KEY_ZOOM, host.getFirstScrollbar().getZoomPosition());
		// Only triggered scrolls pause, while every resize does.
		if (triggered) {
			owner.onZoomChanged();
		}
	}
}
