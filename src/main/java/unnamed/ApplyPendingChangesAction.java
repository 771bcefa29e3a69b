package unnamed;

class ApplyPendingChangesAction
implements Action {
    final MainController controller;

    ApplyPendingChangesAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        // The controller is marked dirty only after the pending changes have been applied.
        this.controller.changeTracker.apply(this.controller.pendingChanges);
        this.controller.dirty = true;
    }
}
