/*
 * Runs an action after a delay: run sleeps for delayMillis on whatever thread runs it, ignores any
 * interruption, and then hands the action to root.post.
 */
package unnamed;

class DelayedRunnable implements Runnable {
	final long delayMillis;
	final Widget root;
	final Runnable action;
	final Widget owner;

	DelayedRunnable(Widget owner, long delayMillis, Widget root, Runnable action) {
		this.owner = owner;
		this.delayMillis = delayMillis;
		this.root = root;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		}
		catch (Throwable e) {
			// let 'er run
		}
		root.post(action);
	}
}
