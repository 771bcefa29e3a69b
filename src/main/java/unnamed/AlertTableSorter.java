/*
 * Table model over the alert list that sorts that list in place when a column is chosen.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AlertTableSorter extends ListTreeModel<AlertItem> {
  final AlertListPanel panel;

  AlertTableSorter( final AlertListPanel alertListPanel, final List nodes ) {
    super( nodes );
    panel = alertListPanel;
  }

  /**
   * Sorts with the comparator built by the first alert for the column's property, then reverses
   * the order for a descending column. An empty list or a null comparator leaves the order
   * untouched.
   */
  @Override
  public void setListener( final ColumnDef column ) {
    List<AlertItem> alerts = this.getNodes();
    if( alerts == null || alerts.size() == 0 ) {
      return;
    }
    Comparator<AlertItem> comparator = alerts.get( 0 ).createComparator( column.property );
    if( comparator != null ) {
      Collections.sort( alerts, comparator );
      if( !column.ascending ) {
        Collections.reverse( alerts );
      }
    }
  }
}
