/*
 * On every animation tick this invalidates the suite's root panel view; all of the tick's
 * arguments are ignored.
 */
package unnamed;

class RedrawTickListener implements AnimationTickListener {
    
    final AirControlTestSuite owner;
    
    RedrawTickListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        owner.rootPanel.invalidateView();
    }

}
