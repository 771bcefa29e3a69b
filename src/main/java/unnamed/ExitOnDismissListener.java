/*
 * Logs a marker and ends the whole process with exit status 0 whenever the watched dialog is
 * dismissed.
 */
package unnamed;

class ExitOnDismissListener
implements DialogDismissListener {
    final MainController controller;

    ExitOnDismissListener(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        MainController.logDebug("----- DISMISSING...");
        System.exit(0);
    }
}
