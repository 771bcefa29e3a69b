package unnamed;

/**
 * Redraws the root view on every animation tick.
 */
class AnimationTickListener2 implements AnimationTickListener {
    
    final AirControlTestSuite owner;
    
    AnimationTickListener2(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void onHandleAnimationTick(int x, int y, int ticks, float alpha, boolean finished) {
        owner.rootPanel.invalidateView();
    }

}
