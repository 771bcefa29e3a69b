package unnamed;

/**
 * Disconnect handler of the server connection: offers to reconnect, on the widget thread.
 */
class ConnectionListener implements Runnable {
    final MainController controller;
    final ContainerWidget root;

    ConnectionListener(MainController controller, ContainerWidget root) {
        this.controller = controller;
        this.root = root;
    }

    @Override
    public void run() {
        root.post(controller::showConnectionLost);
    }
}
