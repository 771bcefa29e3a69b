/*
 * Input dialog that accepts a tag name only when the field isn't blank and no tag with that name
 * exists yet.
 */
package unnamed;

class TagNameDialog
extends InputDialog {
    final MainController controller;

    TagNameDialog(MainController mainController, String title, String label, String actionLabel, String text, ActionListener action) {
        super(title, label, actionLabel, text, action);
        this.controller = mainController;
    }

    @Override
    public boolean isValid() {
        String tagName = this.getText();
        // Blank input is rejected before the lookup, so findTagByName never sees it.
        if (this.inputField.isBlank()) {
            Dialog.showError("Please enter tag name", this);
            return false;
        }
        if (this.controller.controller.findTagByName(tagName) != null) {
            Dialog.showError("Tag " + tagName + " already exists, please enter unique tag name", this);
            return false;
        }
        return true;
    }
}
