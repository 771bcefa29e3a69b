/*
 * Shows an "Update finished" message on the wizard window; dismissing it triggers
 * RestartDismissListener, which runs the given action, restarts the application and exits.
 */
package unnamed;

class UpdateFinishedRunnable implements Runnable {

    final String title;
    final Runnable action;
    final DiscoveryWizard owner;

    UpdateFinishedRunnable(DiscoveryWizard wizard, String text, Runnable restartAction) {
        owner = wizard;
        title = text;
        action = restartAction;
    }

    @Override
    public void run() {
        Dialog.showMessageWithListener(title, "Update finished", owner.window, new RestartDismissListener(this));
    }
}
