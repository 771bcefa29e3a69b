/*
 * Passes JOGL GLEventListener callbacks on to the owning FullscreenCanvasView, catching every
 * Throwable from display, init and reshape and handing it to the owner's reportError, so no error
 * escapes the callback.
 */
package unnamed;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLCanvas;

class GlEventForwarder implements GLEventListener {
    @Override
    public void dispose(GLAutoDrawable drawable) {
    }
    @Override
    public void display(GLAutoDrawable drawable) {
        try {
            owner.display(drawable);
        } catch(Throwable t) {
            owner.reportError(t);
        }
    }

    @Override
    public void init(GLAutoDrawable drawable) {
        // init ignores the drawable argument and gives initGl the owner's own canvas.
        GLCanvas canvas = this.owner.getCanvas();
        try {
            owner.initGl(canvas);
        } catch(Throwable t) {
            owner.reportError(t);
        }
    }

    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        try {
            owner.onReshape(drawable, x, y, width, height);
        } catch(Throwable t) {
            owner.reportError(t);
        }
    }
    GlEventForwarder(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
