/*
 * Builds a ManageTask from the stored items with the client, adding nodes with flag false, and has
 * the controller start it, also with false.
 */
package unnamed;

import com.alvavia.ac.model.tasks.ManageTask;

import java.util.List;

class ManageTaskAction
implements ActionListener {
    final MainController controller;
    final List items;

    ManageTaskAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.startTask(new ManageTask().addNodes(this.items, this.controller.getClient(), false), false);
    }
}
