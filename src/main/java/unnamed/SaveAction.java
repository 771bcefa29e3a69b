package unnamed;

/**
 * Saves the application when triggered.
 */
class SaveAction implements ActionListener2 {
    final App owner;

    SaveAction(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.save();
    }
}
