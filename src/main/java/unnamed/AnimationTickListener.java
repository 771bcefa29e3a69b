package unnamed;

/**
 * Receives one call per animation tick, with lastTick true on the final call.
 */
public interface AnimationTickListener {
	/**
	 * Called on each tick of the animation.
	 */
	void onHandleAnimationTick(int elapsedTicks, int totalTicks, int frameDuration, float percentCompleted, boolean lastTick);
}
