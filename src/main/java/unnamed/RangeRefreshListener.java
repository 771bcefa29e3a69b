/*
 * When the slider fires an action, copies its value into the timeline scale and calls
 * notifyScroll.
 */
package unnamed;

class RangeRefreshListener implements ActionListener {
  final TimeRangePanel panel;

  RangeRefreshListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.frame.setScale( panel.slider.getValue() );
    panel.frame.notifyScroll();
  }
}
