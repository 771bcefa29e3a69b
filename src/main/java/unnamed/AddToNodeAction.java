/*
 * Ends the given InsertPoint dialog with MODE_ADD_TO_NODE, so listeners then read position 2
 * through getPosition.
 */
package unnamed;

class AddToNodeAction implements ActionListener {
   final InsertPoint panel;

   AddToNodeAction(InsertPoint panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      panel.finishInsert(InsertPoint.MODE_ADD_TO_NODE);
   }
}
