package unnamed;

/**
 * Menu action that resets the controller's tree panel; the event itself is not read.
 */
class PanelResetListener
implements Action {
    final MainController controller;

    PanelResetListener(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        this.controller.treePanel.reset();
    }
}
