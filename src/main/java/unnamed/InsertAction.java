package unnamed;

class InsertAction implements ActionListener {
    final ExpressionEditor owner;

    InsertAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only refreshes the owner's selected node; inserts nothing itself.
        owner.refreshSelectedNode();
    }
}
