/*
 * Applies the slider's current value as the timeline scale, then calls notifyScroll on the
 * timeline.
 */
package unnamed;

class ApplySliderListener implements ActionListener {
  final PresetSlider slider;

  ApplySliderListener( final PresetSlider presetSlider ) {
    slider = presetSlider;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    slider.timeline.setScale( slider.value );
    slider.timeline.notifyScroll();
  }
}
