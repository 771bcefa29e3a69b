/*
 * Asks the controller to reconnect the stored items, always passing false as the second argument,
 * whose effect lies inside reconnectDevices.
 */
package unnamed;

import java.util.List;

class ItemsRefreshAction
implements ActionListener {
    final MainController controller;
    final List items;

    ItemsRefreshAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.reconnectDevices(this.items, false);
    }
}
