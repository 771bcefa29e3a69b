/*
 * Asks the controller's topology tree to refresh its nodes each time the action fires.
 */
package unnamed;

class PanelResetListener
implements ActionListener {
    final MainController controller;

    PanelResetListener(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.topologyTree.refreshNodes();
    }
}
