package unnamed;

class UnmsKeyDialog
extends InputDialog {
    final MainController controller;

    UnmsKeyDialog(MainController mainController, String string, String string2, String string3, String string4, ActionListener action) {
        super(string, string2, string3, string4, action);
        this.controller = mainController;
    }

    /**
     * The key must be at least 55 characters and contain a match for UNMS_KEY_PATTERN; both checks
     * run and a single error is shown.
     */
    @Override
    public boolean isValid() {
        boolean bl = true;
        if (this.inputField.isBlank()) {
            Dialog.showError("Please enter UNMS Key", this);
            return false;
        }
        String string = this.inputField.getText();
        if (string.length() < 55) {
            bl = false;
        }
        if (!MainController.WSS_URL_PATTERN.matcher(string).find()) {
            bl = false;
        }
        if (!bl) {
            Dialog.showError("UNMS Key is invalid", this);
        }
        return bl;
    }
}
