/*
 * Runs forever on its own thread, calling resetState on the wizard's client session every ten
 * seconds; an interrupt only cuts one sleep short.
 */
package unnamed;

class KeepAliveRunnable implements Runnable {

    final ConnectRunnable parent;

    KeepAliveRunnable(ConnectRunnable connectRunnable) {
        parent = connectRunnable;
    }

    @Override
    public void run() {
        for (;;) {
            parent.owner.client.resetState();
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
            }
        }
    }

}
