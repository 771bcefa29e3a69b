package unnamed;

class RangeRefreshListener implements ActionListener2 {
  final TimeRangePanel panel;

  RangeRefreshListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent2 event ) {
    // Sets the timeline scale from the slider and notifies listeners so the panel redraws.
    panel.frame.setScale( panel.slider.getValue() );
    panel.frame.notifyScroll();
  }
}
