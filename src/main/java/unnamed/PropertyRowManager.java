/*
 * Holds the widgets of one property editing area and keeps the row table's item list and child
 * widgets in step; error rows carry a null tag, which is how removeNextRow finds them.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

import java.util.List;

public class PropertyRowManager {

   public TabStrip rowTable;
   public SplitPane rowPanel;
   public TreeList table;
   public TreeList secondaryTable;
   public SimpleLabel titleLabel;
   public SimpleLabel statusLabel;

   /**
    * Matches by identity on the tag and returns the first hit, or null when no row holds this
    * property.
    */
   public Connector findRow(AgrProperty property) {
      for(Connector row : this.rowTable.getItems()) {
         if(row.tag == property) {
            return row;
         }
      }

      return null;
   }

   // removes the error row that follows the property's row, if there is one
   public void removeNextRow(AgrProperty property) {
      List rows = this.rowTable.getItems();
      int index = rows.indexOf(this.findRow(property));
      // A row is removed only when the property's row isn't last and the next row has a null tag
      // and no ColoredBox as its second widget; both of its widgets also leave the table.
      if(index != rows.size() - 1 && !(((Connector)rows.get(index + 1)).second instanceof ColoredBox)
            && ((Connector)rows.get(index + 1)).tag == null) {
         Connector next = (Connector)rows.get(index + 1);
         rows.remove(index + 1);
         this.rowTable.removeChild(next.first);
         this.rowTable.removeChild(next.second);
         this.rowTable.markNeedsLayout();
      }
   }

   public void addErrorRow(AgrProperty property) {
      List rows = this.rowTable.getItems();
      Connector row = this.findRow(property);
      int index = rows.indexOf(row);
      Widget emptyLabel = new SimpleLabel("");
      Widget errorLabel = (new SimpleLabel(property.getValidationResult().getText())).setColor(GLColor.RED);
      rows.add(index + 1, new Connector(emptyLabel, errorLabel, null));
      List children = this.rowTable.getChildWidgets();
      // When the value widget sits inside a wrapper, the wrapper's index is used instead.
      int childIndex = children.indexOf(row.second);
      if(childIndex == -1) {
         childIndex = children.indexOf(row.second.getParent());
      }

      emptyLabel.setLayoutData(new LayoutConstraint(1));
      errorLabel.setLayoutData(new LayoutConstraint(2));
      // Inserting errorLabel first and then emptyLabel at the same index leaves the order row,
      // emptyLabel, errorLabel.
      this.rowTable.insertAt(errorLabel, childIndex + 1);
      this.rowTable.insertAt(emptyLabel, childIndex + 1);
      this.rowTable.getParent().markNeedsLayout();
   }
}
