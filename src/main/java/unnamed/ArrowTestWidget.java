/*
 * Test widget that draws a fan of nine shaded arrows from the center of its bounds, each longer
 * and wider than the last. drawArrow builds a shaded triangle from the start point to a base lying
 * across the end point, then lays an image quad over that base.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class ArrowTestWidget extends Widget{
    final TestApp app;

    ArrowTestWidget(TestApp app) {
        this.app = app;
    }

    public void drawArrow(Point s, Point e, GLColor color1, GLColor color2, int size, GLPainter painter){

        float dx = e.x - s.x;
        float dy = e.y - s.y;

        // Adding a quarter turn to the direction angle makes the base perpendicular to the arrow.
        float rotation = (float) (GeometryUtil.angleOf(dx, dy) + Math.PI / 2);

        Point tsw = new Point(e.x + size / 2, e.y);
        GeometryUtil.rotatePointAround(e, tsw, rotation);

        // Reflecting tsw through e gives the other base corner, so the base is centered on e.
        Point tse = new Point(e.x + (e.x - tsw.x), e.y + (e.y - tsw.y));

        painter.drawShadedTriangle(s.x, s.y, tsw.x, tsw.y, tse.x, tse.y, color1, color2, true);

        String picName = "artwork/openning.png";

        Size arrSize = painter.measureLabel(picName);

        // Half the quad's length along the arrow keeps the image's aspect ratio at the given base
        // width; a base of 10 with a 2:1 image gives hw = 10, a 20 by 10 quad.
        float hw = size * ((float) arrSize.width / arrSize.height) / 2;


        // Unit direction times hw, so the quad reaches hw before and after the base.
        float xo = dx / GeometryUtil.distance(s, e) * hw;
        float yo = dy / GeometryUtil.distance(s, e) * hw;

        int xoo = (int) xo;
        int yoo = (int) yo;

        painter.setColor(new GLColor(color2.red, color2.green, color2.blue, 1));
        painter.drawLabelQuad(picName,
                tsw.x - xoo, tsw.y - yoo,

                tse.x - xoo, tse.y - yoo,

                tse.x + xoo, tse.y + yoo,

                tsw.x + xoo, tsw.y + yoo);
    }

    @Override
    public void draw(GLPainter painter) {
        painter.outlineRectLight(bounds);

        Point dpos = new Point(bounds.getCenterX(), bounds.getCenterY());

        int d = (int) (bounds.width * 0.2f);

        Point end = new Point();

        painter.setColor(GLColor.WHITE);

        GLColor vertex1 = new GLColor(0, 0, 0.3f, 0.7f);
        GLColor vertex2 = new GLColor(0, 0, 1, 0.7f);

        int i = 10;

        int k = 0;

        for (float a = 0; a < Math.PI * 2; a += 0.2 * Math.PI) {

            // Caps the fan at nine arrows, whatever count the float loop would reach.
            if (k >= 9) break;

            end.x = dpos.x + d + k * 10;
            end.y = dpos.y;

            GeometryUtil.rotatePointAround(dpos, end, a);

            drawArrow(dpos, end, vertex1, vertex2, i,painter);

            i += 4;
            k++;
        }

        painter.setColor(GLColor.WHITE);

    }


}
