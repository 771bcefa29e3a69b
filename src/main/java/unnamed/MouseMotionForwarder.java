package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Forwards moves and drags alike to the view, as pointer motion.
 */
class MouseMotionForwarder implements MouseMotionListener {
    
    @Override
    public void mouseMoved(MouseEvent e) {
        owner.dispatchMouseMove(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        owner.dispatchMouseMove(e);
    }
    MouseMotionForwarder(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
