package unnamed;

/**
 * Runs the application's reload on each action.
 */
class ReloadRootPanelAction implements ActionListener2 {
    final MainController owner;

    ReloadRootPanelAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.refreshPanel(this.owner.getRootPanel());
    }
}
