/*
 * Carries out one animated zoom started by MapScene.animateTo, moving a center point and a scale
 * along the same ease-out curve. Each tick clears the scene's widget cache, sets the eased scale,
 * refreshes the fade, centers on the eased point, requests layout, and turns vsync off on the last
 * tick.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class ZoomAnimation
  implements AnimationTickListener
{
  final Point startPoint;
  final int deltaX;
  final int deltaY;
  final float startScale;
  final float scaleDelta;
  final MapScene scene;

  ZoomAnimation(MapScene scene, Point startPoint, int deltaX, int deltaY, float startScale, float scaleDelta)
  {
    this.scene = scene;
    this.startPoint = startPoint;
    this.deltaX = deltaX;
    this.deltaY = deltaY;
    this.startScale = startScale;
    this.scaleDelta = scaleDelta;
  }

  @Override
  public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
    // Ease-out: 1 - (1 - t)^2
    float remaining = 1.0F - progress;
    float eased = 1.0F - remaining * remaining;

    int x = this.startPoint.x + (int)(this.deltaX * eased);
    int y = this.startPoint.y + (int)(this.deltaY * eased);
    // At progress 0.5, eased is 0.75: a start scale of 0.3 with a delta of 1.7 gives 1.575.
    float currentScale = this.startScale + this.scaleDelta * eased;
    this.scene.widgetData.clear();
    // The scale is set before centerOn, because centerOn maps the point with the current scale.
    this.scene.setScale(currentScale);
    this.scene.updateFade();
    this.scene.centerOn(new Point(x, y));

    this.scene.markNeedsLayout();

    if (lastTick)
      this.scene.setVsync(false);
  }
}
