package unnamed;

class ActivateParenAction implements Action {
    final ParenNode owner;

    ActivateParenAction(ParenNode owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        owner.activate();
    }
}
