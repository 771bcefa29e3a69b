/*
 * Edit button for a selected node that is not being edited; passes the click to the panel's
 * startEdit.
 */
package unnamed;

 class EditAction implements ActionListener {
   EditAction(DevicesGroupPanel panel) {
      this.panel = panel;
   }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.startEdit();
    }
     final DevicesGroupPanel panel;
}
