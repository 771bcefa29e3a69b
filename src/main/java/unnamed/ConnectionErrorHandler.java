/*
 * Restarts the application when the handled throwable is an AppException; any other throwable is
 * ignored without logging.
 */
package unnamed;

class ConnectionErrorHandler
implements ThrowableHandler {
    final MainController controller;

    ConnectionErrorHandler(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void handle(Throwable throwable) {
        if (throwable instanceof AppException) {
            this.controller.restartApplication();
        }
    }
}
