/*
 * Builds an UpdateFirmwareTask from the stored items with the client, adding nodes with flag true,
 * and has the controller start it with false.
 */
package unnamed;

import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

import java.util.List;

class UpdateFirmwareAction
implements ActionListener {
    final MainController controller;
    final List items;

    UpdateFirmwareAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        this.controller.startTask(new UpdateFirmwareTask().addNodes(this.items, this.controller.getClient(), true), false);
    }
}
