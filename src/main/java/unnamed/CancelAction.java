/*
 * Cancel button for a node being created; passes the click to the panel's cancelEdit.
 */
package unnamed;

class CancelAction implements ActionListener {
    CancelAction(DevicesGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        panel.cancelEdit();
    }

    final DevicesGroupPanel panel;
}
