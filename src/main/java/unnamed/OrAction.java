package unnamed;

class OrAction implements ActionListener {
    final ExpressionEditor owner;

    OrAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Passes true to the owner's selected node, unlike AndAction's false.
        owner.setSelectedNodeEnabled(true);
    }
}
