package unnamed;

/**
 * Receives one call per animation tick, with lastTick true on the final call.
 */
public interface AnimationTickListener {
	/**
	 * Called on each tick of the animation, with Animation's type, the milliseconds since the
	 * start and those left to the end, and the fraction done (plus the animation's offset).
	 */
	void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick);
}
