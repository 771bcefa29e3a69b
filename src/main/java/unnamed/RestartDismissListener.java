/*
 * When the update-finished dialog is dismissed, runs the pre-restart action, asks the main
 * controller to restart the application and then ends the JVM.
 */
package unnamed;

class RestartDismissListener implements DialogDismissListener {

    final UpdateFinishedRunnable parent;

    RestartDismissListener(UpdateFinishedRunnable updateRunnable) {
        parent = updateRunnable;
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        DiscoveryWizard.log("executing pre-restart action");
        parent.action.run();
        DiscoveryWizard.log("pre-restart action finished");
        MainController.getInstance().restartApplication();
        System.exit(0);
    }

}
