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
    public void onHandleAnimationTick(int i, int i2, int i3, float f, boolean z) {
        this.owner.getRootPanel().markNeedsLayout();
    }
}
