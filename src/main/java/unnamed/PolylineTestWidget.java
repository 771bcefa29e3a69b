/*
 * Test widget that logs each render and, in dark blue, draws a polyline from a fixed coordinate
 * array and a small filled rectangle.
 */
package unnamed;

class PolylineTestWidget extends Widget{
    final TestApp app;

    PolylineTestWidget(TestApp app) {
        this.app = app;
    }

    @Override
    public void draw(GLPainter painter) {
        logDebug("RENDER!");

        painter.setColor(GLColor.DARK_BLUE);

        painter.drawPolyline(new int[]{10, 10, 2000, 150});
        painter.fillRect(20, 20, 50, 15);
    }
}
