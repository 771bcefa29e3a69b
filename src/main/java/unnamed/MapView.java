/*
 * Map scene backed by a camera obtained from MapProviders, which handles tile source, center, zoom
 * and screen-to-earth conversion. The camera is created lazily by layout or by the zoom-fraction
 * methods, and requests that arrive before it exists (location, pending view point, pending
 * object) are held in fields and applied once it does. View points store coordinates as scaled
 * integers; animated moves run through MapPanAnimation or PointAnimator.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public class MapView extends MapScene  {

    private static final int DEFAULT_ZOOM = 12;

    /**
     * Chooses "osm" or "bing" when a camera is created; switchMapSource also swaps the source on
     * an existing camera.
     */
    private boolean useOsm = false;

    private MapCamera camera;
    private EarthPoint pendingCenter;

    private static final long STAMP_OFFSET = 1160000000L;

    public MapView() {
        scale = 1;
        hitTester = new LabelManager();
    }


    private void createTileSource() {
        // A center kept from onLocationChanged before the camera existed overrides the default and
        // is consumed once.
        EarthPoint center = camera != null ? camera.getCenter() : NodeLayout.defaultLocation;
        if (pendingCenter != null) {
            center = pendingCenter;
            pendingCenter = null;
        }
        camera = MapProviders.getInstance().createLayer(useOsm ? "osm" : "bing", center, DEFAULT_ZOOM, this);
        updateZoomFactor();
    }

    public void fillViewPoint(ViewPoint viewpoint) {
        EarthPoint mapCenter = camera.getCenter();
        // Longitude is scaled by 500000 and latitude by 1000000, e.g. lat 48.5 becomes 48500000;
        // animateTo divides by the same factors.
        viewpoint.setCenterX((int) (500000 * mapCenter.lon));
        viewpoint.setCenterY((int) (1000000 * mapCenter.lat));
        viewpoint.setHeight(camera.getZoom());
    }


    public void updateZoomFactor() {
        try {
            float xMin = 12;
            float xMax = 19;
            float factor = camera.getZoom();
            float xFactor = 0;
            // Maps camera zoom 12..19 linearly onto 0..1, clamped; e.g. zoom 15.5 gives (15.5 -
            // 12) / 7 = 0.5.
            if (factor <= xMin) xFactor = 0;
            else if (factor >= xMax) xFactor = 1.0f;
            else xFactor = (factor - xMin) / (xMax - xMin);
            setZoomFactor(xFactor);
        } catch (Throwable ex) {
            logError("oops scale factor failed", ex);
        }
    }

    @Override
    protected void animateTo(final ViewPoint viewpoint, final int duration) {
        // Zoom jumps immediately; only the center is animated.
        camera.setZoom(viewpoint.getHeight());
        EarthPoint to = new EarthPoint(viewpoint.getCenterY() / 1000000f, viewpoint.getCenterX() /  500000f);
        if (duration > 0) {
            EarthPoint mapCenter = camera.getCenter();
            float fromY = mapCenter.lat;
            float fromX = mapCenter.lon;
            float deltaY = to.lat - fromY;
            float deltaX = to.lon - fromX;
            AnimationManager.startAnimation(new MapPanAnimation(this, fromY, deltaY, fromX, deltaX), duration, 0, 10);
        } else {
            setCenter(to, false);
        }

        // The overlay is updated silently so it shows the new zoom without firing its own change
        // back into the map.
        getOverlay().setValueSilently(getZoomFraction());
        updateZoomFactor();
    }
    @Override
    public void scrollToObject(Object bean, boolean withAnimation) {
        LinkDecorator selected = dataToWidget.get(bean);
        if (selected == null) return;
        EarthPoint toPt = selected.getEarthPoint(this, false);
        if (withAnimation) {
            EarthPoint mapCenter = camera.getCenter();
            float fromY = mapCenter.lat;
            float fromX = mapCenter.lon;
            float deltaY = toPt.lat - fromY;
            float deltaX = toPt.lon - fromX;

            // Object scrolling always uses a fixed 500 ms pan.
            AnimationManager.startAnimation(new PointAnimator(this, fromY, deltaY, fromX, deltaX), 500, 0, 10);
        } else {
            setCenter(toPt, withAnimation);
        }
    }

    /**
     * Only moves the camera; bUpdatePos has no effect here.
     */
    public void setCenter(final EarthPoint to, boolean bUpdatePos) {
        camera.setCenter(to);
    }


    @Override
    public void onLocationChanged(EarthPoint spos) {
        // Before the first layout there is no camera, so the location is kept for
        // createTileSource.
        if (camera == null) {
            pendingCenter = spos;
            return;
        }
        camera.setCenter(spos);
    }

    @Override
    public EarthPoint toEarth(Point p) {
        return camera.screenToEarth(p);
    }

    @Override
    public Point toPoint(EarthPoint qGeoCoordinate) {
        return camera.earthToScreen(qGeoCoordinate);
    }

    @Override
    public boolean isMapView() {
        return true;
    }

    @Override
    public boolean hasBackground() {
        return true;
    }

    @Override
    public void onInit() {
        if (layout instanceof PointLayout) {
            ((PointLayout)layout).clearCache();
            markNeedsLayout();
        }
        hitTester.reset(this);
    }

    private boolean isTileLayerEnabled() {
        return false;
    }

    @Override
    public void layout(GLPainter mm) {
        // The camera must exist before pending view-point and object requests are replayed, since
        // both read its center and zoom.
        if (camera == null) createTileSource();
        camera.setLayer(bounds);
        if (pendingPoint != null) {
            animateTo(pendingPoint, pendingInt);
            // Cleared after use so each pending request runs only once.
            pendingPoint = null;
        }
        if (pendingObject != null) {
            this.scrollToObject(pendingObject, pendingFlag);
            pendingObject = null;
        }

        super.layout(mm);
        needsLayout = false;
    }

    @Override
    protected void drawBackground(GLPainter mm) {
        frameCount = TimeUtil.nowSeconds();
        frameTime = (int) (System.currentTimeMillis() - startTime);
        // Layout may run before and again after children are laid out, since child layout can mark
        // the view as needing layout.
        if (needsLayout) layout(mm);
        Rect oldClip = mm.intersectClip(bounds);

        camera.draw(mm);
        if (layout != null) {
            layout.layoutChildren(mm, children);
        }

        if (needsLayout) layout(mm);

        if (selectionRect != null) {
            mm.setColor(GLColor.WHITE);
            mm.strokeRect(toWorldRect(selectionRect));
        }

        drawWidgets(mm);

        // Child widgets are drawn last, on top of tiles, selection rectangle and map widgets, all
        // inside the view's clip.
        for (Widget itm : children) {
            itm.draw(mm);
        }
        mm.restoreClip(oldClip);
    }


    @Override
    public float getScale() {
        return 1;
    }

    public void switchMapSource(boolean osm) {
        useOsm = osm;
        camera.setSource(MapProviders.getInstance().getProvider(osm ? "osm" : "bing"));
    }

    protected double interpolate(double startValue, double endValue, double elapsed, double duration, boolean exponential) {
        // Elapsed time is clamped to 0..1 of the duration before blending start and end.
        double k = elapsed / duration;
        if (k < 0.0) {
            k = 0.0;
        } else if (k > 1.0) {
            k = 1.0;
        }

        if (exponential)
            k = Math.pow(2, k) - 1;

        return startValue * (1.0 - k) + endValue * k;
    }

    public void setCenterPixel(Point pt, boolean preserveCoordinatees) {
        camera.zoomAt(pt, preserveCoordinatees);
    }


    public void centerOn(Point pt) {
        EarthPoint mapCenter = camera.getCenter();
        EarthPoint ptDst = camera.screenToEarthFixed(pt);
        // The earth value of the screen point is added as an offset to the current center.
        camera.setCenter(mapCenter.plus(ptDst));
    }

    public boolean isUseOsm() {
        return useOsm;
    }

    public void setOsmFlag(boolean v) {
        useOsm = v;
    }

    public MapCamera getTileSource() {
        return camera;
    }

    public float getZoomFraction() {
        if (camera == null) createTileSource();
        int xma = camera.getSource().getMinZoom();
        int denom = camera.getSource().getMaxZoom() - xma;
        // Higher zoom gives a smaller fraction; e.g. min 0, max 20, zoom 15 gives 1 - 0.75 = 0.25.
        float fr = (camera.getZoom() - xma) / (float) denom;
        return 1.0f - fr;
    }

    public void setZoomFraction(float fraction) {
        if (camera == null) createTileSource();
        int xma = camera.getSource().getMinZoom();
        int xSize = camera.getSource().getMaxZoom() - xma;
        float fractionInverse = 1 - fraction;
        // Inverse of getZoomFraction with truncation: fraction 0.25 over a 0..20 range gives 0 +
        // (int)(20 * 0.75) = 15.
        int xValue = xma + (int)(xSize * fractionInverse);
        camera.setZoom
                (xValue);
    }
}
