package unnamed;

/**
 * Saves the application when triggered.
 */
class SaveAction implements ActionListener {
    final MainController owner;

    SaveAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.scheduleSettingsSave();
    }
}
