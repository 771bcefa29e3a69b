/*
 * Button handler that ends an edit through cancelEdit, which dismisses the window or returns to
 * the node details.
 */
package unnamed;

class CancelEditListener implements ActionListener {
    final NodeEditDialog dialog;

    CancelEditListener(NodeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.dialog.cancelEdit();
    }

}
