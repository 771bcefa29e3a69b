package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the canvas button presses and releases to the view.
 */
class MouseHandler extends MouseAdapter {
    final FullscreenCanvasView owner;

    MouseHandler(FullscreenCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.dispatchMousePress(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        owner.dispatchMouseRelease(e);
    }
}
