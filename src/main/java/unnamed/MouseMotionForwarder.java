package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Forwards moves and drags to the view, which sends them as separate event types.
 */
class MouseMotionForwarder implements MouseMotionListener {
    
    @Override
    public void mouseMoved(MouseEvent e) {
        owner.dispatchMouseMove(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        owner.dispatchMouseDrag(e);
    }
    MouseMotionForwarder(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
