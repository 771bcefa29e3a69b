package unnamed;

/**
 * Applies the stored view offsets (the defaults when none are stored), then lays the window out.
 */
class ApplyViewOffsetsAction implements ActionListener2 {
    final MainController owner;

    ApplyViewOffsetsAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        this.owner.applyViewOffsets();
    }
}
