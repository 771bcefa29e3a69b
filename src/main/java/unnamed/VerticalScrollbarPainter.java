package unnamed;

/**
 * Paints the vertical scrollbar nine-patch stretched over the whole bounds.
 */
class VerticalScrollbarPainter extends EffectWidget {
    
    final AirControlTestSuite owner;
    
    VerticalScrollbarPainter(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Graphics2 g) {
        g.drawNinePatch("artwork/vertical_scrollbar_9.png", bounds);
    }
    
}
