/*
 * Forwards an action event to the editor's deleteSelectedToken method, passing false for forward
 * deletion.
 */
package unnamed;

class DeleteNextAction implements ActionListener {
    final ExpressionEditor owner;

    DeleteNextAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.deleteSelectedToken(false);
    }
}
