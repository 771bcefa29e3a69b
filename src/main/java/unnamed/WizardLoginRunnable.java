package unnamed;

class WizardLoginRunnable implements Runnable {

    final DiscoveryWizard owner;

    WizardLoginRunnable(DiscoveryWizard wizard) {
        owner = wizard;
    }

    /**
     * Clears the step widgets, then goes on to the first discovery only when the server's initial
     * wizard was never completed; otherwise the wizard exits without the flag.
     */
    @Override
    public void run() {
        if (owner.steps != null) {
            owner.steps.disposeChildren();
        }
        owner.window.markNeedsLayout();
        if (!owner.client.getServerSettings().isInitialWizardCompleted()) {
            owner.showDiscovery();
        } else {
            owner.exitWizard(false);
        }
    }

}
