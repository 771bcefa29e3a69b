/*
 * Sets the panel's range to one week, passed as 604,800 seconds.
 */
package unnamed;

class WeekListener implements ActionListener {
  final TimeRangePanel panel;

  WeekListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.applyRange( 7 * 24 * 60 * 60 );
  }
}
