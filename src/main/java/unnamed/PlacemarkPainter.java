package unnamed;

/**
 * Paints the placemark nine-patch with the span values -8 and 58.
 */
class PlacemarkPainter extends EffectWidget {
        
    final AirControlTestSuite owner;
    
    PlacemarkPainter(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Graphics2 g) {
        g.drawNinePatchSpanned("artwork/placemark_9.png", bounds, -8, 58);
    }
}
