/*
 * Close button for a selected node that is not being edited; it also calls the panel's cancelEdit.
 */
package unnamed;

class CloseEditAction implements ActionListener {
    CloseEditAction(DevicesGroupPanel panel) {
      this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.cancelEdit();
    }

     final DevicesGroupPanel panel;
}
