/*
 * Runnable that requests focus on the stored GLCanvas each time it runs.
 */
package unnamed;

import javax.media.opengl.awt.GLCanvas;

class CanvasFocusTask implements Runnable {

	final GLCanvas canvas;
	final DeviceManagerApp owner;

	CanvasFocusTask(DeviceManagerApp owner, GLCanvas canvas) {
		this.owner = owner;
		this.canvas = canvas;
	}

	@Override
	public void run() {
		canvas.requestFocus();

	}
}
