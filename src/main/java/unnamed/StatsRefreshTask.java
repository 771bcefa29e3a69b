package unnamed;

/**
 * Flushes the current state and configuration, and does nothing while there is no controller.
 */
class StatsRefreshTask implements Runnable {
    final StatsFetchTask parent;

    StatsRefreshTask(StatsFetchTask statsFetchTask) {
        this.parent = statsFetchTask;
    }

    @Override
    public void run() {
        if (this.parent.scheduler.owner.controller == null) {
            return;
        }
        StateHolder stateHolder = this.parent.scheduler.owner.controller.getStorage();
        if (stateHolder != null) {
            DataConsumer state = stateHolder.getState();
            if (state != null) {
                state.flush();
            }
            TimeDivLoader config = stateHolder.getConfig();
            if (config != null) {
                // Only an events loader receives the event index before its flush.
                if (config instanceof EventsLoader) {
                    ((EventsLoader) config).setIndex(this.parent.scheduler.owner.eventIndex);
                }
                config.flush();
            }
        }
    }
}
