package unnamed;

/**
 * Animation listener that ignores every tick.
 */
class NoOpAnimationListener implements AnimationTickListener {
    public void onHandleAnimationTick(int i, int j, int k, float f, boolean flag) { }
    NoOpAnimationListener(FullscreenCanvasView owner) {
        this.owner = owner;
    }
    final FullscreenCanvasView owner;
}
