/*
 * Sets the panel's range to one day, passed as 86,400 seconds.
 */
package unnamed;

class DayListener implements ActionListener {
  final TimeRangePanel panel;

  DayListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.applyRange( 24 * 60 * 60 );
  }
}
