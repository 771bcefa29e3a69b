/*
 * Holds one ServiceContext and, on each action, asks the controller to show the item menu for it.
 */
package unnamed;

class ContextAction
implements ActionListener {
    final MainController controller;
    final ServiceContext item;

    ContextAction(MainController mainController, ServiceContext serviceContext) {
        this.controller = mainController;
        this.item = serviceContext;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.showItemMenuFor(this.item);
    }
}
