/*
 * Clicking the canvas gives it keyboard focus, so its arrow-key listener starts receiving key
 * events.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FocusClickListener extends MouseAdapter {
	final SpriteCanvas canvas;

	FocusClickListener(SpriteCanvas canvas) {
		this.canvas = canvas;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		canvas.requestFocus();
	}
}
