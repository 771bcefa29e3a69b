package unnamed;

/**
 * Feeds swap progress into animPosition and finishes the swap on the last tick.
 */
class SwapAnimListener implements AnimationTickListener {
	
	final ExpandableCells owner;
	
	SwapAnimListener(ExpandableCells cells) {
		owner = cells;
	}
	
	@Override
	public void onHandleAnimationTick(int m, int s, int c, float x, boolean desk) {
		owner.animPosition = x;
		if (desk) {
			// Posted rather than run directly, so finishSwap runs outside the tick callback.
			owner.post(new SwapRunnable(this));
		}
	}
}
