package unnamed;

class UnmsKeyDialog
extends InputDialog {
    final MainController controller;

    UnmsKeyDialog(MainController mainController, String title, String label, String actionLabel, String text, ActionListener action) {
        super(title, label, actionLabel, text, action);
        this.controller = mainController;
    }

    /**
     * The key must be at least 55 characters and contain a match for WSS_URL_PATTERN; both checks
     * run and a single error is shown.
     */
    @Override
    public boolean isValid() {
        boolean valid = true;
        if (this.inputField.isBlank()) {
            Dialog.showError("Please enter UNMS Key", this);
            return false;
        }
        String key = this.inputField.getText();
        if (key.length() < 55) {
            valid = false;
        }
        if (!MainController.WSS_URL_PATTERN.matcher(key).find()) {
            valid = false;
        }
        if (!valid) {
            Dialog.showError("UNMS Key is invalid", this);
        }
        return valid;
    }
}
