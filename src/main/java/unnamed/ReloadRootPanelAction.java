package unnamed;

/**
 * Runs the application's reload on each action.
 */
class ReloadRootPanelAction implements ActionListener {
    final MainController owner;

    ReloadRootPanelAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.refreshPanel(this.owner.getRootPanel());
    }
}
