package unnamed;

/**
 * Live view selection changed: rebuilds the toolbar buttons.
 */
class LiveViewListener implements ActionListener2 {
    final MainController controller;

    LiveViewListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.refreshToolbarActions();
    }
}
