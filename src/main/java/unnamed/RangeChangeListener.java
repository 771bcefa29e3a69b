/*
 * Keeps a TimeRangePanel in step with its timeline. A track resize re-picks the highlighted range
 * button. A scroll change does the same, moves the slider to the new zoom position and requests a
 * layout.
 */
package unnamed;

class RangeChangeListener implements TrackListener {
  final TimeRangePanel panel;

  RangeChangeListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void onTrackResized( final AbstractSegment track, final TimelineView frame ) {
    panel.updateRangeButtons();
  }

  @Override
  public void onScrollChanged( final TimeScale scale, final TimelineView timeline, boolean canceled ) {
    panel.updateRangeButtons();
    panel.setSliderValue( scale.getZoomPosition() );
    panel.markNeedsLayout();
  }
}
