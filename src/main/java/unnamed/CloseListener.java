/*
 * Close button handler; it uses the same cancelEdit path as the cancel buttons.
 */
package unnamed;

class CloseListener implements ActionListener {
    final NodeEditDialog dialog;

    CloseListener(NodeEditDialog nodeEditDialog) {
        dialog = nodeEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.cancelEdit();
    }
}
