/*
 * Keeps the canvas's scale and centered image area current by recomputing its layout whenever it
 * is resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
	final SpriteCanvas canvas;

	ResizeListener(SpriteCanvas canvas) {
		this.canvas = canvas;
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		canvas.updateLayout();
	}
}
