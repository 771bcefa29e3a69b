package unnamed;

/**
 * Redraws the root view on every animation tick.
 */
class RedrawTickListener implements AnimationTickListener {
    
    final AirControlTestSuite owner;
    
    RedrawTickListener(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleAnimationTick(int x, int y, int ticks, float alpha, boolean finished) {
        owner.rootPanel.invalidateView();
    }

}
