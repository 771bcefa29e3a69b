/*
 * Sets the panel's range to thirty days, passed as 2,592,000 seconds.
 */
package unnamed;

class MonthListener implements ActionListener {
  final TimeRangePanel panel;

  MonthListener( final TimeRangePanel timeRangePanel ) {
    panel = timeRangePanel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.applyRange( 30 * 24 * 60 * 60 );
  }
}
