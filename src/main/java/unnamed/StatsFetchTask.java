package unnamed;

/**
 * Moves the refresh onto the root's invokeLater queue.
 */
class StatsFetchTask implements Runnable {
    final StatsFetchScheduler scheduler;

    StatsFetchTask(StatsFetchScheduler statsFetchScheduler) {
        this.scheduler = statsFetchScheduler;
    }

    @Override
    public void run() {
        this.scheduler.owner.getRootPanel().post(new StatsRefreshTask(this));
    }
}
