package unnamed;

/**
 * Schedules a single stats fetch about 200 ms later under a fixed unique name.
 */
class StatsFetchScheduler implements Runnable {
    final MainController owner;

    StatsFetchScheduler(MainController app) {
        this.owner = app;
    }

    @Override
    public void run() {
        TaskScheduler taskScheduler = TaskScheduler.getInstance();
        // With scheduleUnique, a repeated request replaces the pending one and does not stack.
        taskScheduler.scheduleUnique(new StatsFetchTask(this), System.currentTimeMillis() + 200, "BG_STATS_FETCH");
    }
}
