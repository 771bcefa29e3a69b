package unnamed;

/**
 * Runs the application's refresh on each action.
 */
class RefreshRootPanelAction implements ActionListener {
    final MainController owner;

    RefreshRootPanelAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.getRootPanel().refresh();
    }
}
