/*
 * Button handler for creation: it calls cancelEdit, which dismisses the window or returns to the
 * node details.
 */
package unnamed;

class CancelCreateListener implements ActionListener {
    final NodeEditDialog dialog;

    CancelCreateListener(NodeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.dialog.cancelEdit();
    }

}
