package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

/**
 * Pans the map center from a start point by a delta over the animation.
 */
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
    public void onHandleAnimationTick(int ix, int frameCount, int delta, float elapsed, boolean end) {
        // ease-out: progress slows down towards the end
        float _1minus = 1 - elapsed;
        // Eases out: at half the time, progress is 1 - 0.25 = 0.75.
        elapsed = 1 - _1minus * _1minus;
        float currentLat = startLat + deltaLat * elapsed;
        float currentLon = startLon + deltaLon * elapsed;
        mapView.setCenter(new EarthPoint(currentLat, currentLon), false);
        mapView.markNeedsLayout();
        // On the last tick the view's state is set to false.
        if (end) {
            mapView.setVsync(false);
        }
    }
}
