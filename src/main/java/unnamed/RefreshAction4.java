package unnamed;

/**
 * Runs the application's refresh on each action.
 */
class RefreshAction4 implements ActionListener {
    final MainController owner;

    RefreshAction4(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.getRootPanel().refresh();
    }
}
