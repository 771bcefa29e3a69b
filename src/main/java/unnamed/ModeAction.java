package unnamed;

/**
 * Passes the mode selected in the selector to the application.
 */
class ModeAction implements ActionListener {
    final MainController owner;

    ModeAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.selectTab(this.owner.tabFolder.getSelectedIndex());
    }
}
