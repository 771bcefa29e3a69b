/*
 * Logs a reconnect marker and restarts the application through the controller; nothing else is
 * torn down here first.
 */
package unnamed;

class ReconnectAction
implements ActionListener {
    final MainController controller;

    ReconnectAction(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        MainController.logDebug("----- RECONNECTING...");
        this.controller.restartApplication();
    }
}
