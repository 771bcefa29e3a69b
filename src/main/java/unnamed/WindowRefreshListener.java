/*
 * Refreshes the controller's root panel each time the action fires, with no other work.
 */
package unnamed;

class WindowRefreshListener
implements ActionListener {
    final MainController controller;

    WindowRefreshListener(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.getRootPanel().refresh();
    }
}
