package unnamed;

class NextNodeAction implements ActionListener {
    final ExpressionEditor owner;

    NextNodeAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Fires only the owner's commit; passes no event data along.
        owner.commit();
    }
}
