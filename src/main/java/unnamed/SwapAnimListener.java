/*
 * Copies swap progress into the group and, on the last tick, posts finishSwap to run later through
 * the group.
 */
package unnamed;

class SwapAnimListener implements AnimationTickListener {
	
	final ExpandableCells owner;
	
	SwapAnimListener(ExpandableCells cells) {
		owner = cells;
	}
	
	@Override
	public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
		owner.animPosition = progress;
		if (lastTick) {
			owner.post(new SwapRunnable(this));
		}
	}
}
