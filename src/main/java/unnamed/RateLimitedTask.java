/*
 * Always runs the wrapped task. When throttled, it also asks the owner to invalidate, at most once
 * per THROTTLE_MS, tracked by the owner's shared nextAllowedTime. A run inside the window skips
 * invalidation without deferring it.
 */
package unnamed;

class RateLimitedTask implements Runnable {
    @Override
    public void run() {
        task.run();
        if(!throttled) {
            return;
        }
        if(owner.nextAllowedTime != 0L && System.currentTimeMillis() < owner.nextAllowedTime) {
            return;
        } else {
            owner.nextAllowedTime = System.currentTimeMillis() + FullscreenCanvasView.THROTTLE_MS;
            owner.onInvalidate();
            return;
        }
    }
    RateLimitedTask(FullscreenCanvasView owner, Runnable runnable, boolean throttle)
    {
        this.owner = owner;
        task = runnable;
        throttled = throttle;
    }

    final Runnable task;
    final boolean throttled;
    final FullscreenCanvasView owner;
}
