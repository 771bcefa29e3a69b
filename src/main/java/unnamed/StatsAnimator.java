package unnamed;

/**
 * Repaints the view on every tick while animated images are shown.
 */
class StatsAnimator implements AnimationTickListener {
    final FullscreenCanvasView owner;

    StatsAnimator(FullscreenCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        owner.onInvalidate();
    }
}
