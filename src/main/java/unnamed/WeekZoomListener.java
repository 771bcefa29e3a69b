/*
 * Zooms the menu's owner to one week, passed as 604,800 seconds.
 */
package unnamed;

class WeekZoomListener implements ActionListener {
  final ZoomMenuAction menu;

  WeekZoomListener( final ZoomMenuAction menu ) {
    this.menu = menu;
  }

  @Override
  public void actionPerformed( final ActionEvent event ) {
    menu.owner.zoomTo( 1 * 7 * 24 * 60 * 60 );
  }
}
