/*
 * Test widget drawing six colored circles of growing radius in a row at the top edge of its
 * bounds.
 */
package unnamed;

class CircleTestWidget extends Widget{
    final TestApp app;

    CircleTestWidget(TestApp app) {
        this.app = app;
    }

    @Override
    public void draw(GLPainter painter) {
        Rect b = this.bounds;

        int splitter = 15;

        // Offset is the x distance of the next circle from the left edge; across the six circles
        // it takes the values 0, 15, 32, 67, 143 and 220 for radii 0, 2, 20, 61, 62 and 120.
        int offset = 0;
        int radius = 0;

        int x = b.x + offset;

        painter.setColor(GLColor.YELLOW);
        painter.drawCircle(x, b.y, radius);

        // each circle starts after the previous radius plus the gap
        offset += radius;
        offset += splitter;
        radius = 2;

        x = b.x + offset;

        painter.setColor(GLColor.GREEN);
        painter.drawCircle(x, b.y, radius);


        offset += radius;
        offset += splitter;
        radius = 20;

        x = b.x + offset;

        painter.setColor(GLColor.RED);
        painter.drawCircle(x, b.y, radius);

        offset += radius;
        offset += splitter;
        radius = 61;

        x = b.x + offset;

        painter.setColor(GLColor.CYAN);
        painter.drawCircle(x, b.y, radius);

        offset += radius;
        offset += splitter;
        radius = 62;

        x = b.x + offset;

        painter.setColor(GLColor.BLUE);
        painter.drawCircle(x, b.y, radius);

        offset += radius;
        offset += splitter;
        radius = 120;

        x = b.x + offset;

        painter.setColor(GLColor.DARK_YELLOW);
        painter.drawCircle(x, b.y, radius);


    }
}
