/*
 * On every animation tick this marks the suite's root panel as needing layout; the tick's type,
 * timing, progress and last-tick values are ignored.
 */
package unnamed;

class AnimationTickFrameListener implements AnimationTickListener {
    
    final AirControlTestSuite owner;
    
    AnimationTickFrameListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        owner.rootPanel.markNeedsLayout();
    }

}
