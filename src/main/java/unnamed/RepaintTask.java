/*
 * Runnable that runs each listed task in order on the current thread, then repaints the owner's
 * canvas once.
 */
package unnamed;

import java.util.List;

class RepaintTask implements Runnable {

	final List tasks;
	final CanvasFrameListener owner;

	RepaintTask(CanvasFrameListener owner, List tasks) {
		this.owner = owner;
		this.tasks = tasks;
	}

	@Override
	public void run() {
		for (Object t : tasks) {
			((Runnable) t).run();
		}
		owner.canvas.repaint();
	}
}
