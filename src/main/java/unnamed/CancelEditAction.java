/*
 * Cancel button shown while an existing node is edited; passes the click to the panel's
 * revertEdit.
 */
package unnamed;

 class CancelEditAction implements ActionListener {

   CancelEditAction(DevicesGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.revertEdit();
    }

    final DevicesGroupPanel panel;
}
