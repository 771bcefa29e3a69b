package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Forwards both moves and drags as plain position updates, so drags are not told apart here.
 */
class MouseMotionForwarder implements MouseMotionListener {
    
    @Override
    public void mouseMoved(MouseEvent e) {
        owner.setMousePosition(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        owner.setMousePosition(e);
    }
    MouseMotionForwarder(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
