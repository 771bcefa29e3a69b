/*
 * On each animation tick, moves a MapView's center from a start point toward start plus delta,
 * easing out, and requests a new layout.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

class PointAnimator implements AnimationTickListener {
    final MapView view;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;

    PointAnimator(MapView view, float x1, float deltaX, float startY, float deltaY) {
        this.view = view;
        startX = x1;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        // Quadratic ease-out: t = 1 - (1 - progress)^2, so progress 0.5 gives t = 0.75, and
        // progress 1 lands exactly on start + delta.
        float m = 1 - progress;
        float t = 1 - m * m;

        float x = startX + deltaX * t;
        float y = startY + deltaY * t;
        this.view.setCenter(new EarthPoint(x, y), false);
        this.view.markNeedsLayout();
        // The last tick calls setVsync(false) on the view.
        if (lastTick) {
            this.view.setVsync(false);
        }
    }
}
