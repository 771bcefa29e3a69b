package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the font sprite tool.
 */
class FrameKeyListener extends KeyAdapter {
	final FontSpriteFrame owner;

	FrameKeyListener(FontSpriteFrame owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			System.exit(0);
		}
	}
}
