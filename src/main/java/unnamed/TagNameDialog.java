package unnamed;

class TagNameDialog
extends InputDialog {
    final MainController controller;

    TagNameDialog(MainController mainController, String string, String string2, String string3, String string4, ActionListener action) {
        super(string, string2, string3, string4, action);
        this.controller = mainController;
    }

    @Override
    public boolean isValid() {
        String string = this.getText();
        // An empty field is rejected before the name lookup, and the dialog stays open.
        if (this.inputField.isBlank()) {
            Dialog.showError("Please enter tag name", this);
            return false;
        }
        // Tag names must be unique: an existing tag with the same name fails validation.
        if (this.controller.controller.findTagByName(string) != null) {
            Dialog.showError("Tag " + string + " already exists, please enter unique tag name", this);
            return false;
        }
        return true;
    }
}
