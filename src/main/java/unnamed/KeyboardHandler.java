package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Passes the canvas key events to the view.
 */
class KeyboardHandler implements KeyListener {
    final FullscreenCanvasView owner;

    KeyboardHandler(FullscreenCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        owner.dispatchKeyPress(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.dispatchKeyRelease(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        owner.dispatchKeyType(e);
    }
}
