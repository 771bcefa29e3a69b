/*
 * Sets the panel's range to five minutes, passed as 300 seconds.
 */
package unnamed;

class FiveMinuteListener implements ActionListener {
  final TimeRangePanel panel;

  FiveMinuteListener( final TimeRangePanel panel ) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    panel.applyRange( 5 * 60 );
  }
}
