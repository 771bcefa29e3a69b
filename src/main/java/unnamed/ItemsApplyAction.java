package unnamed;

import java.util.List;

/**
 * Asks the controller to apply the captured items.
 */
class ItemsApplyAction
implements Action {
    final MainController controller;
    final List items;

    ItemsApplyAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        this.controller.applyItems(this.items);
    }
}
