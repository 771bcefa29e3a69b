package unnamed;

class WatchdogRestartTask
implements Runnable {
    final IdleWatchdog watchdog;

    WatchdogRestartTask(IdleWatchdog idleWatchdog) {
        this.watchdog = idleWatchdog;
    }

    @Override
    public void run() {
        // Runs on the root's post queue and offers to reconnect after the watchdog detects a stall.
        this.watchdog.controller.showConnectionLost();
    }
}
