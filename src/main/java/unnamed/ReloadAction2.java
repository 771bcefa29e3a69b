package unnamed;

/**
 * Runs the application's reload on each action.
 */
class ReloadAction2 implements ActionListener2 {
    final App owner;

    ReloadAction2(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.reload();
    }
}
