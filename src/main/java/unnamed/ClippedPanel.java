package unnamed;

/**
 * Panel that clips drawing to its bounds.
 */
public class ClippedPanel extends ContainerWidget {

    @Override
    public void draw(GLPainter g) {
        // The previous clip is saved and put back so siblings drawn later are not clipped to this
        // panel.
        Rect old = g.getClipRect();
        g.intersectClip(bounds);
        super.draw(g);
        g.restoreClip(old);
    }
}
