/*
 * Creates a tag named by the dialog text, owned by the current user and covering the stored items,
 * and saves it through the client.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.List;

class CreateTagAction
implements ActionListener {
    final MainController controller;
    final List items;

    CreateTagAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // The event source must be an InputDialog; any other source fails this cast.
        String string = ((InputDialog)selectionEvent.source).getText();
        Tag tag = new Tag(string, this.controller.getClient().getCurrentUser().getName(), this.items, this.controller.getClient());
        // Tags get their id from the model's saveTag, which is only logged here.
        int n = this.controller.getClient().saveTag(tag);
        MainController.logDebug("created tag id=" + n);
    }
}
