/*
 * Renders an inner container at a fixed size, clipped to this widget's bounds, by briefly moving
 * the inner widget to this widget's origin for one layout and draw pass.
 */
package unnamed;

class ClippedRenderer extends ContainerWidget {
    private Size innerSize;
    private ContainerWidget inner;

    public ClippedRenderer(ContainerWidget itm,Size sz) {
        innerSize = sz;
        inner = itm;
    }

    @Override
    public void draw(GLPainter mm) {
        // The previous clip is kept so that clipping never leaks to siblings drawn after this
        // widget.
        Rect olda = mm.getClipRect();
        mm.intersectClip(bounds);
        if(inner != null) {
            Rect clip = inner.getBounds();
            inner.setBounds(new Rect(bounds.x, bounds.y, innerSize.width, innerSize.height));
            inner.layout(mm);
            inner.draw(mm);
            // The inner widget's own bounds are put back and it is marked for layout, so its next
            // layout uses its real bounds rather than the borrowed ones.
            inner.setBounds(clip);
            inner.markNeedsLayout();
        }
        mm.restoreClip(olda);
    }
}
