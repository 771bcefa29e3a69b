/*
 * Forwards alert store events to an AlertListPanel. Work that touches the table is queued with
 * panel.post, while addAll calls updateToolbar directly. removeAll reloads and keeps the
 * selection, touchAll reloads and clears focus, and remove and touch ignore the event.
 */
package unnamed;

import java.util.Collection;

class AlertSelectionListener implements ItemSink<AlertItem> {
  final AlertListPanel panel;

  AlertSelectionListener( final AlertListPanel alertListPanel ) {
    panel = alertListPanel;
  }

  @Override
  public void add( final AlertItem alert ) {
    panel.post( () -> {
      // Alerts the table has no cell for are skipped.
      if( panel.table.getCell( alert ) != null ) {
        panel.table.updateExpandable( alert );
      }
    } );
  }

  @Override
  public void remove( final AlertItem alert ) {
  }

  @Override
  public void addAll( final Collection<AlertItem> items ) {
    panel.updateToolbar();
  }

  @Override
  public void removeAll( final Collection<AlertItem> items ) {
    panel.post( () -> {
      panel.reloadAlerts( true );
      panel.updateToolbar();
    } );
  }

  @Override
  public void touch( final AlertItem changedAlert ) {
  }

  @Override
  public void touchAll( final Collection<Integer> devIds ) {
    panel.post( () -> {
      panel.reloadAlerts( false );
      panel.updateToolbar();
    } );
  }
}
