package unnamed;

/**
 * The periodic tick of a {@link PeriodicQueueWorker}: hands every queued item to the worker.
 */
class TickRunnable implements Runnable {
	private final PeriodicQueueWorker worker;

	TickRunnable(PeriodicQueueWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		Object item;
		while ((item = worker.queue.poll()) != null) {
			try {
				worker.process(item);
			} catch (RuntimeException e) {
				// an exception would cancel the scheduled tick, so it only ends this item
				Loggers.statsTrackerLog.error("Failed to process queued item " + item, e);
			}
		}
	}
}
