/*
 * Forwards an action event to the editor's setSelectedNodeEnabled method, passing false.
 */
package unnamed;

class AndAction implements ActionListener {
    final ExpressionEditor owner;

    AndAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setSelectedNodeEnabled(false);
    }
}
