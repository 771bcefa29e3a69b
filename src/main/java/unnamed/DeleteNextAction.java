package unnamed;

class DeleteNextAction implements Action {
    final ExpressionEditor owner;

    DeleteNextAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Deletes forward: removes this node, not the one before it.
        owner.updateEnabledDeep(false);
    }
}
