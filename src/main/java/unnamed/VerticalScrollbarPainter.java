/*
 * Widget that draws the vertical scrollbar nine-patch image stretched over its own bounds.
 */
package unnamed;

class VerticalScrollbarPainter extends Widget {
    
    final AirControlTestSuite owner;
    
    VerticalScrollbarPainter(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter g) {
        g.drawNinePatch("artwork/vertical_scrollbar_9.png", bounds);
    }
    
}
