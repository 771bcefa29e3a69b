package unnamed;

class ReconnectAction
implements Action {
    final MainController controller;

    ReconnectAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        // Logs first so the reconnect attempt can be seen even if reconnect fails.
        MainController.log("----- RECONNECTING...");
        this.controller.reconnect();
    }
}
