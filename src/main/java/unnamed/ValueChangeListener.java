/*
 * Forwards any action on a property row's control to the editor's onPropertyChanged, together with
 * that row and its row manager.
 */
package unnamed;

class ValueChangeListener implements ActionListener {

   final Connector row;
   final PropertyRowManager rowManager;
   final ConfigEditor editor;


   ValueChangeListener(ConfigEditor editor, Connector row, PropertyRowManager rowManager) {
      this.editor = editor;
      this.row = row;
      this.rowManager = rowManager;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.editor.onPropertyChanged(this.row, this.rowManager);
   }
}
