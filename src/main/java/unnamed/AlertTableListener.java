/*
 * Rebuilds the alert panel's toolbar on every item click. On a context-menu request it opens the
 * panel's popup menu at the given point, relative to the table.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class AlertTableListener extends NoOpSelectionListener {
  final AlertListPanel panel;

  AlertTableListener( final AlertListPanel alertListPanel ) {
    panel = alertListPanel;
  }

  @Override
  public void onItemClicked( final TreeList table, final Object item ) {
    panel.updateToolbar();
  }

  @Override
  public void onItemContextMenu( final TreeList table, final Object item, Point where ) {
    // The menu holds only what the last updateToolbar added.
    panel.popupMenu.openFrom( panel.table, where, 0 );
  }
}
