package unnamed;

/**
 * Applies the controller's default settings, then refreshes the view.
 */
class ResetAction2 implements ActionListener2 {
    final App owner;

    ResetAction2(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        // Settings must be applied before updateView, or the view shows the old values.
        this.owner.controller.applySettings(this.owner.controller.getDefaultSettings());
        this.owner.updateView();
    }
}
