/*
 * Passes the stored item list to the controller's configureDevices each time the action fires,
 * with no checks of its own.
 */
package unnamed;

import java.util.List;

class ItemsApplyAction
implements ActionListener {
    final MainController controller;
    final List items;

    ItemsApplyAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.configureDevices(this.items);
    }
}
