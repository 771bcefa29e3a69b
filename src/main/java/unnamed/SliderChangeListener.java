/*
 * After each scroll change, moves a PresetSlider to the timeline's new zoom position and marks it
 * for layout, which recomputes the knob. Track resizes are ignored.
 */
package unnamed;

class SliderChangeListener implements TrackListener {
  final PresetSlider slider;

  SliderChangeListener( final PresetSlider presetSlider ) {
    slider = presetSlider;
  }

  @Override
  public void onTrackResized( final AbstractSegment track, final TimelineView frame ) {
  }

  @Override
  public void onScrollChanged( final TimeScale scale, final TimelineView timeline, boolean canceled ) {
    this.slider.value = scale.getZoomPosition();
    this.slider.markNeedsLayout();
  }
}
