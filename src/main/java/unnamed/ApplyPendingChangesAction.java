package unnamed;

class ApplyPendingChangesAction
implements ActionListener2 {
    final MainController controller;

    ApplyPendingChangesAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        // The controller is marked dirty only after the pending changes have been applied.
        this.controller.changeTracker.apply(this.controller.pendingChanges);
        this.controller.dirty = true;
    }
}
