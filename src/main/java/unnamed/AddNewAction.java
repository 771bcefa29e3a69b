/*
 * Ends the given InsertPoint dialog with mode 1, the same value as its private plain-add constant.
 */
package unnamed;

class AddNewAction implements ActionListener {
   final InsertPoint panel;

   AddNewAction(InsertPoint panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      panel.finishInsert(1);
   }
}
