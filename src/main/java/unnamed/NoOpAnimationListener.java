/*
 * Animation tick listener that ignores every tick; the stored owner is never used here.
 */
package unnamed;

class NoOpAnimationListener implements AnimationTickListener {
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) { }
    NoOpAnimationListener(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
