/*
 * Carries out one animated scroll started by MapScene.scrollToObject. Each tick sets the scene's
 * scroll to the start minus the eased share of the delta, requests layout, and turns vsync off on
 * the last tick.
 */
package unnamed;

class ScrollAnimation
  implements AnimationTickListener
{
  final int startX;
  final int deltaX;
  final int startY;
  final int deltaY;
  final MapScene scene;

  ScrollAnimation(MapScene scene, int startX, int deltaX, int startY, int deltaY)
  {
    this.scene = scene;
    this.startX = startX;
    this.deltaX = deltaX;
    this.startY = startY;
    this.deltaY = deltaY;
  }

  @Override
  public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
    // Ease-out: 1 - (1 - t)^2
    float remaining = 1.0F - progress;
    // At progress 0.5, eased is 0.75, so a delta of 100 has moved the scroll by 75.
    float eased = 1.0F - remaining * remaining;
    this.scene.scroll.x = (this.startX - (int)(this.deltaX * eased));
    this.scene.scroll.y = (this.startY - (int)(this.deltaY * eased));
    this.scene.markNeedsLayout();
    if (lastTick)
      this.scene.setVsync(false);
  }
}
