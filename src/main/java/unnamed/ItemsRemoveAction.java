/*
 * Hands the stored items to the controller's removeWithConfirm on each action; this class deletes
 * nothing by itself.
 */
package unnamed;

import java.util.List;

class ItemsRemoveAction
implements ActionListener {
    final MainController controller;
    final List items;

    ItemsRemoveAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.removeWithConfirm(this.items);
    }
}
