package unnamed;

import java.awt.EventQueue;

/**
 * Sleeps for the delay, then runs the task on the AWT event dispatch thread. If the sleep is
 * interrupted, the task still runs, just sooner.
 */
final class DelayedTask implements Runnable {

    final long delay;
    final Runnable task;

    DelayedTask(final long delay, final Runnable task) {
        this.delay = delay;
        this.task = task;
    }

    @Override
    public void run() {
        // Wait for the delay, then hand the task to the event queue
        try {
            Thread.sleep(delay);
        } catch (final Throwable e) {
            // ignore
        }
        EventQueue.invokeLater(task);
    }
}
