package unnamed;

/**
 * User menu entry: logs out by starting the client again, which opens the login.
 */
class LogoutAction implements ActionListener {
    final MainController controller;

    LogoutAction(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.restartApplication();
    }
}
