package unnamed;

/**
 * Applies the stored view offsets (the defaults when none are stored), then lays the window out.
 */
class ResetAction2 implements ActionListener {
    final MainController owner;

    ResetAction2(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.applyViewOffsets();
    }
}
