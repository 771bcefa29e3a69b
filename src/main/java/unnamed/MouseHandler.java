package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the canvas button presses, releases and double clicks to the view.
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

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            owner.dispatchDoubleClick(e);
        }
    }
}
