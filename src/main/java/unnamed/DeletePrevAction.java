package unnamed;

class DeletePrevAction implements Action {
    final ExpressionEditor owner;

    DeletePrevAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Backspace path: deletes the node before the owner's selection.
        owner.updateEnabledDeep(true);
    }
}
