/*
 * Restarts the application through the controller held by the ScheduledPostTask that created it.
 */
package unnamed;

class PostTaskRunnable
implements Runnable {
    final ScheduledPostTask task;

    PostTaskRunnable(ScheduledPostTask scheduledPostTask) {
        this.task = scheduledPostTask;
    }

    @Override
    public void run() {
        this.task.controller.restartApplication();
    }
}
