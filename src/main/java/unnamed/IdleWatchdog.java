/*
 * Checks the RPC client every 5 seconds until it has no connection. When nothing has been read for
 * over 30 seconds, and the check is neither disabled nor already prompted, it posts a
 * WatchdogRestartTask to the root panel.
 */
package unnamed;

class IdleWatchdog
implements Runnable {
    final MainController controller;
    final RpcClient monitor;

    IdleWatchdog(MainController mainController, RpcClient rpcClient) {
        this.controller = mainController;
        this.monitor = rpcClient;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(5000L);
            }
            catch (Throwable throwable) {
                // An interrupt only clears the flag; the loop ends solely when the connection is
                // gone.
                Thread.interrupted();
            }
            if (!this.monitor.hasConnection()) break;
            long l = System.currentTimeMillis() - this.monitor.getLastReadTime();
            if (MainController.idleCheckDisabled || l <= 30000L || this.controller.restartPrompted) continue;
            this.controller.getRootPanel().post(new WatchdogRestartTask(this));
        }
    }
}
