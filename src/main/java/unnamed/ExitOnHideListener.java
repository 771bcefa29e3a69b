/*
 * Logs a message and ends the whole process with status 0 as soon as the watched window is hidden.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ExitOnHideListener extends ComponentAdapter {
	final FontSpriteFrame frame;

	ExitOnHideListener(FontSpriteFrame frame) {
		this.frame = frame;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		FontSpriteFrame.log("exiting...");
		System.exit(0);
	}
}
