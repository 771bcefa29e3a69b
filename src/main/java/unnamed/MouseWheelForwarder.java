/*
 * Hands every mouse wheel event it receives to the owning view's dispatchWheel.
 */
package unnamed;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class MouseWheelForwarder implements MouseWheelListener {
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        owner.dispatchWheel(e);
    }
    MouseWheelForwarder(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
