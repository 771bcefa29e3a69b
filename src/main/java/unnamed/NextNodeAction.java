package unnamed;

class NextNodeAction implements Action {
    final ExpressionEditor owner;

    NextNodeAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Fires only the owner's commit; passes no event data along.
        owner.commit();
    }
}
