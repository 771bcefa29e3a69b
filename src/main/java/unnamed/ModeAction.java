package unnamed;

/**
 * Passes the mode selected in the selector to the application.
 */
class ModeAction implements ActionListener2 {
    final App owner;

    ModeAction(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        App.access$5600(this.owner, this.owner.modeSelector.getSelectedMode());
    }
}
