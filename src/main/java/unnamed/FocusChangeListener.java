/*
 * When a control in a property row gains focus, logs it, makes that row the focused tab of the row
 * table and tells the editor a row was selected.
 */
package unnamed;

class FocusChangeListener implements ItemVisitor {

   final PropertyRowManager rowManager;
   final Connector row;
   final ConfigEditor editor;


   FocusChangeListener(ConfigEditor editor, PropertyRowManager rowManager, Connector row) {
      this.editor = editor;
      this.rowManager = rowManager;
      this.row = row;
   }

   @Override
   public void visit(ControlWidget widget) {
      ConfigEditor.logMessage("focus changed to " + widget);
      this.rowManager.rowTable.setFocusedTab(this.row);
      this.editor.onRowSelected(this.rowManager.rowTable);
   }
}
