/*
 * On any click, whatever the item, rebuilds its row manager's layout through the editor.
 */
package unnamed;

class RowSelectListener extends NoOpSelectionListener {

   final PropertyRowManager rowManager;
   final ConfigEditor editor;

   RowSelectListener(ConfigEditor editor, PropertyRowManager rowManager) {
      this.editor = editor;
      this.rowManager = rowManager;
   }

   @Override
   public void onItemClicked(TreeList table, Object item) {
      this.editor.buildRowLayout(this.rowManager);
   }
}
