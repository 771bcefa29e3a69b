package unnamed;

/**
 * Key filter of the root panel: Ctrl or Shift with Tab cycles the tabs, F3 focuses the device search.
 */
class RootPanelListener implements EventFilter {
    final MainController controller;

    RootPanelListener(MainController controller) {
        this.controller = controller;
    }

    @Override
    public boolean matches(KeyboardEvent event) {
        return controller.handleKeyPress(null, event);
    }
}
