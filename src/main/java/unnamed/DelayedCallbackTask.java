/*
 * Waits three seconds on the thread that runs it, then hands a DelayedCallback to the root panel's
 * execute, passing true.
 */
package unnamed;

class DelayedCallbackTask implements Runnable {
    
    final AirControlTestSuite owner;
    final SplitPane splitPane;
    
    DelayedCallbackTask(AirControlTestSuite owner, SplitPane splitPane) {
        this.owner = owner;
        this.splitPane = splitPane;
    }
    
    @Override
    public void run() {
        // Any interruption or error during the sleep is swallowed, so the callback is still
        // queued, only earlier.
        try {
            Thread.sleep(3000L);
        } catch (Throwable t) {
        }
        owner.rootPanel.execute(new DelayedCallback(this), true);
    }
    
}
