package unnamed;

/**
 * Animation tick listener for the live view panel; each tick is ignored.
 */
class LiveViewTickListener implements AnimationTickListener {
    final LiveViewPanel view;

    LiveViewTickListener(LiveViewPanel view) {
        this.view = view;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
    }
}
