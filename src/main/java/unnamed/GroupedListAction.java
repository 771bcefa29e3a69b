/*
 * Opens a controller-built menu for the stored nodes, anchored on the button.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

class GroupedListAction
implements ActionListener {
    final MainController controller;
    final List items;
    final ButtonWidget mpu;

    GroupedListAction(MainController mainController, List list, ButtonWidget buttonWidget) {
        this.controller = mainController;
        this.items = list;
        this.mpu = buttonWidget;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // The elements are copied into a new ArrayList, so the menu receives a list object
        // separate from the one this action holds.
        ArrayList nodes = new ArrayList();
        for (Node node : (List<Node>) this.items) {
            nodes.add(node);
        }
        this.controller.createMenu(nodes, 2).openAtAnchor(this.mpu, 0 != 0 ? 0 : 1);
    }
}
