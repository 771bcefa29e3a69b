package unnamed;

class HasPrevAction implements ActionListener {
    final ExpressionEditor owner;

    HasPrevAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Clears the owner's selected node whenever this action fires.
        owner.clearSelectedNode();
    }
}
