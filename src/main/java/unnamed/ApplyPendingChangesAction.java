package unnamed;

class ApplyPendingChangesAction
implements ActionListener {
    final MainController controller;

    ApplyPendingChangesAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // The list is marked for re-sorting only after the topology selection has been passed on.
        this.controller.selectionHub.propagate(this.controller.topologySync);
        this.controller.pendingSort = true;
    }
}
