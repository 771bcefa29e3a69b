/*
 * Asks the controller to reboot the stored items, always passing false as the second argument,
 * whose effect lies inside rebootDevices.
 */
package unnamed;

import java.util.List;

class ItemsCommandAction
implements ActionListener {
    final MainController controller;
    final List items;

    ItemsCommandAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.rebootDevices(this.items, false);
    }
}
