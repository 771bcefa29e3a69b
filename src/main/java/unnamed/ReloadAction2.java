package unnamed;

/**
 * Runs the application's reload on each action.
 */
class ReloadAction2 implements ActionListener {
    final MainController owner;

    ReloadAction2(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.refreshPanel(this.owner.getRootPanel());
    }
}
