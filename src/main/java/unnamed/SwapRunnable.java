/*
 * Posted task that completes the group's swap after the animation ends.
 */
package unnamed;

class SwapRunnable implements Runnable {
	
	final SwapAnimListener owner;
	
	SwapRunnable(SwapAnimListener listener) {
		owner = listener;
	}
	
	@Override
	public void run() {
		owner.owner.finishSwap();
	}
}
