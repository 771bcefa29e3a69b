/*
 * Animation listener that pans a map view from a start latitude/longitude by fixed deltas, easing
 * out, and turns vsync off on the final tick.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

class MapPanAnimation implements AnimationTickListener {
    final float startLat;
    final float deltaLat;
    final float startLon;
    final float deltaLon;
    final MapView mapView;

    MapPanAnimation(MapView mapView, float fromY, float deltaY, float fromX, float deltaX) {
        this.mapView = mapView;
        startLat = fromY;
        deltaLat = deltaY;
        startLon = fromX;
        deltaLon = deltaX;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        // ease-out: progress slows down towards the end
        float _1minus = 1 - progress;
        // Example: linear progress 0.5 becomes 1 - 0.5 * 0.5 = 0.75, so three quarters of the
        // distance is covered at half time; 1 still maps to 1.
        progress = 1 - _1minus * _1minus;
        float currentLat = startLat + deltaLat * progress;
        float currentLon = startLon + deltaLon * progress;
        mapView.setCenter(new EarthPoint(currentLat, currentLon), false);
        mapView.markNeedsLayout();
        if (lastTick) {
            // After the last frame the view no longer needs continuous redraw.
            mapView.setVsync(false);
        }
    }
}
