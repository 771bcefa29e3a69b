/*
 * Sets the panel's range to thirty minutes, passed as 1,800 seconds.
 */
package unnamed;

class ThirtyMinuteListener implements ActionListener {
  final TimeRangePanel panel;

  ThirtyMinuteListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.applyRange( 30 * 60 );
  }
}
