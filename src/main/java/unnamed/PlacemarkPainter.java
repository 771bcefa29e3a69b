/*
 * Widget that draws the placemark nine-patch image spanned over its bounds, passing -8 and 58 as
 * the extra arguments.
 */
package unnamed;

class PlacemarkPainter extends Widget {
        
    final AirControlTestSuite owner;
    
    PlacemarkPainter(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter g) {
        g.drawNinePatchSpanned("artwork/placemark_9.png", bounds, -8, 58);
    }
}
