package unnamed;

class RefreshRunnable2 implements Runnable {

    final DiscoveryWizard owner;

    RefreshRunnable2(DiscoveryWizard wizard) {
        owner = wizard;
    }

    /**
     * Clears the step widgets, then returns to discovery only when the server setting is disabled;
     * otherwise the wizard exits without the flag.
     */
    @Override
    public void run() {
        if (owner.steps != null) {
            owner.steps.disposeChildren();
        }
        owner.window.markNeedsLayout();
        if (!owner.client.getServerSettings().isEnabled()) {
            owner.showDiscovery();
        } else {
            owner.exitWizard(false);
        }
    }

}
