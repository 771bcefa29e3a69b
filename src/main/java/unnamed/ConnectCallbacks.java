/*
 * Client updater callbacks used during login; they route server messages into the wizard's status
 * header and save the settings when the session initializes.
 */
package unnamed;

class ConnectCallbacks extends ClientUpdater {

    final ConnectRunnable parent;

    ConnectCallbacks(ConnectRunnable connectRunnable, ServerProfile serverProfile) {
        super(serverProfile);
        parent = connectRunnable;
    }

    @Override
    public void showMessage(String text, boolean highlighted) {
        parent.owner.showStatus(text, highlighted, false);
    }

    @Override
    public void showMessageWithAction(String text, Runnable action) {
        // The connected flag is set before the action is deferred, so ConnectRunnable's catch and
        // finally blocks stop showing their own error once the server has taken over.
        parent.owner.connected = true;
        parent.owner.runLater(text, action);
    }

    @Override
    public void initialize(byte[] bytes, String first, String second) {
        parent.owner.saveSettings();
        super.initialize(bytes, first, second);
    }

}
