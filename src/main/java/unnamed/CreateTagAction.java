package unnamed;

import com.alvavia.ac.model.nodes.Tag;

import java.util.List;

class CreateTagAction
implements ActionListener2 {
    final MainController controller;
    final List items;

    CreateTagAction(MainController mainController, List list) {
        this.controller = mainController;
        this.items = list;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        // The event source must be an InputDialog, otherwise the cast throws.
        String string = ((InputDialog)selectionEvent.source).getText();
        Tag tag = new Tag(string, this.controller.getClient().getSelection().getNodeId(), this.items, this.controller.getClient());
        // Tags get their id from the model's addTag, which is only logged here.
        int n = this.controller.getClient().addTag(tag);
        MainController.log("created tag id=" + n);
    }
}
