/*
 * Forwards an action event to the editor's deleteSelectedToken method, passing true for backward
 * deletion.
 */
package unnamed;

class DeletePrevAction implements ActionListener {
    final ExpressionEditor owner;

    DeletePrevAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.deleteSelectedToken(true);
    }
}
