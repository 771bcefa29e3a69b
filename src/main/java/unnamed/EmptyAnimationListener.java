package unnamed;

/**
 * Accepts animation ticks and ignores every one of them; the stored controller is never read.
 */
class EmptyAnimationListener
implements AnimationTickListener {
    final MainController controller;

    EmptyAnimationListener(MainController mainController) {
        this.controller = mainController;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
    }
}
