package unnamed;

/**
 * Static entry points of the client application: the main controller, which drives the main
 * window, and the session with the server, which holds the node tree and server state.
 */
public final class App {

    /**
     * Mirrors the current user's "show products" flag; User keeps it in step.
     */
    public static boolean SHOW_PRODUCTS;

    private App() {
    }

    public static MainController getInstance() {
        return MainController.getInstance();
    }

    public static MainController getMainController() {
        return MainController.getInstance();
    }

    public static MainController getController() {
        return MainController.getInstance();
    }

    public static MainController getClient() {
        return MainController.getInstance();
    }

    public static MainController getServer() {
        return MainController.getInstance();
    }

    public static MainController getMainWindow() {
        return MainController.getInstance();
    }

    public static MainController getPrimaryRuntime() {
        return MainController.getInstance();
    }

    public static MainController getUi() {
        return MainController.getInstance();
    }

    public static ContainerWidget getRoot() {
        return MainController.getInstance().getRootPanel();
    }

    public static ControllerClientSession getServerState() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getSession() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getClientSession() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getViewContext() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getService() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getTreeManager() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getResources() {
        return MainController.currentClient();
    }

    public static ControllerClientSession getRegistry() {
        return MainController.currentClient();
    }
}
