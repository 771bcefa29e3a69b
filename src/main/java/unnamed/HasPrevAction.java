package unnamed;

class HasPrevAction implements Action {
    final ExpressionEditor owner;

    HasPrevAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Clears the owner's selected node whenever this action fires.
        owner.clearSelectedNode();
    }
}
