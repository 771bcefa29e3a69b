package unnamed;

/**
 * Applies the stored view offsets (the defaults when none are stored), then lays the window out.
 */
class ApplyViewOffsetsAction implements ActionListener {
    final MainController owner;

    ApplyViewOffsetsAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        this.owner.applyViewOffsets();
    }
}
