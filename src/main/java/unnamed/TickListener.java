package unnamed;

/**
 * Every animation tick marks the root layout dirty; the tick arguments are ignored.
 */
class TickListener implements AnimationTickListener {
    final MainController owner;

    TickListener(MainController app) {
        this.owner = app;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        this.owner.getRootPanel().markNeedsLayout();
    }
}
