package unnamed;

/**
 * Runs a posted task on the event thread and hands anything it throws to the view's error
 * reporting.
 */
class ErrorReportingRunnable implements Runnable {
    final FullscreenCanvasView owner;
    final Runnable task;

    ErrorReportingRunnable(FullscreenCanvasView owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable th) {
            owner.reportError(th);
        }
    }
}
