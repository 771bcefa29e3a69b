/*
 * Create button handler. createNode validates first and does nothing when validation fails.
 */
package unnamed;

class CreateListener implements ActionListener {
    final NodeEditDialog dialog;

    CreateListener(NodeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.dialog.createNode();
    }

}
