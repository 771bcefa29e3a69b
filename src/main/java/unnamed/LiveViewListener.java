package unnamed;

/**
 * Live view selection changed: rebuilds the toolbar buttons.
 */
class LiveViewListener implements ActionListener {
    final MainController controller;

    LiveViewListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.refreshToolbarActions();
    }
}
