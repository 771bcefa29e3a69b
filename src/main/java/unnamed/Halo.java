/*
 * Draws one moving trail of halo sprites along a link on behalf of a LinkRenderer owner. drawHalos
 * picks its direction by which of the owner's two halos it is. It places a head point that cycles
 * from one endpoint to the other with the host frame time, then draws shrinking sprites back
 * toward the start. Most LinkDecorator methods here return false or null or do nothing; only
 * drawing and getPoint use the stored position.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

class Halo extends LinkDecorator {

    /**
     * Size of the first sprite; LinkRenderer.updateFromDevice sets it from throughput through
     * scaleValue.
     */
    float radius = LinkRenderer.minHaloSize;

    /**
     * Copied from LinkRenderer.haloSteps at construction, so later changes to haloSteps affect
     * only new halos.
     */
    private int haloCount = LinkRenderer.haloSteps;

    private Vec2 direction = null;

    private Vec2 position;

    private float length;

    public float phase;

    final LinkRenderer owner;

    public Halo(LinkRenderer owner) {
        this.owner = owner;
        host = owner.host;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Rect getBounds(GLPainter mm) {
        return null;
    }

    @Override
    public void dispose() {
    }

    @Override
    public LinkDecorator getAnchor() {
        return null;
    }

    @Override
    public boolean contains(Point point) {
        return false;
    }

    @Override
    public void attach(MapScene rh) {
    }

    public void drawHalos(GLPainter mm) {
        // The owner's haloB runs from the second endpoint toward the first; any other halo runs
        // from the first endpoint to the second.
        boolean back = this == owner.haloB;

        Point _endpoints[] = owner.getEndpoints(owner.host);
        Point _point1 = _endpoints[0];
        Point _point2 = _endpoints[1];

        Point near = back ? _point2 : _point1;
        Point far = back ? _point1 : _point2;

        Vec2 v0 = new Vec2(far.x - near.x, far.y - near.y);

        float length = v0.length();
        // The cycle length in frame-time units is the link length divided by haloScale. A 100
        // pixel link with haloScale 0.1 gives 1000, so at frameTime 2500 the fraction is 500 /
        // 1000 = 0.5 and the head sits halfway.
        float phase = length / owner.haloScale;

        if (phase < 1f) {
            phase = 1f;
        }

        // With phase at least 1, (int) phase is never 0, so the modulo below is safe.
        float fractional = (float) (owner.host.frameTime % (int) phase) / phase;
        position = new Vec2(near).add(v0.scale(fractional));
        this.length = position.subtract(new Vec2(near)).length();
        // direction points back toward near, and this.length is how far the head has travelled,
        // which limits how long the trail can be.
        direction = v0.normalize().negate();

        // Blending is on only for the sprites and is switched off afterwards.
        mm.setBlendHint(true);

        mm.setColor(LinkRenderer.haloColor);

        float drawn = 0;

        // Sprites sit 5 pixels apart behind the head and are skipped once they would pass near.
        // Their size falls linearly, so with 8 steps and radius 100 they measure 100, 87, 75 and
        // so on.
        for (int i = 0; i != haloCount; ++i) {
            if (drawn < this.length) {
                float alpha = (float) (haloCount - i) / haloCount;
                float s = radius * alpha;
                Point car = new Point(
                        position.add(direction.scale(drawn)));

                mm.setColorRgba(1.0f, 1.0f, 1.0f, 0.5f);
                mm.drawLabelAroundPoint("artwork/halo.png", car, (int) s,
                        (int) s);
            }
            drawn += 5.0f;
        }
        mm.setBlendHint(false);
    }

    public void render(GLPainter m) {
        drawHalos(m);
    }

    @Override
    public boolean isVisibleNow() {
        return false;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public Rect getScreenBounds(MapScene rh) {
        return null;
    }

    @Override
    public Point getPoint(MapScene rh, boolean absolute) {
        return !absolute ? position.toPoint() : null;
    }

    @Override
    public Point getAnchorPoint(MapScene rh, boolean absolute) {
        return null;
    }

    @Override
    public EarthPoint getEarthPoint(MapScene rh, boolean b) {
        return null;
    }

    @Override
    public void drawWith(GLPainter mm, MapScene rh) {
        drawHalos(mm);
    }

    @Override
    public void renderWith(GLPainter mm, MapScene rh) {
    }
}
