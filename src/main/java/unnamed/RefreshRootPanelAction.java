package unnamed;

/**
 * Runs the application's refresh on each action.
 */
class RefreshRootPanelAction implements ActionListener2 {
    final MainController owner;

    RefreshRootPanelAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.getRootPanel().refresh();
    }
}
