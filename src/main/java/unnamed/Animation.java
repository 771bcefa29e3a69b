/*
 * Holds one animation's timing and its latest computed progress, which AnimationManager fills in.
 * run reports them to the callback while holding the manager's lock, flagging completion when no
 * time remains.
 */
package unnamed;

public class Animation implements Runnable {

    public AnimationTickListener callback;

    public long startTime;

    public long duration;

    public long endTime;

    public int type;

    public long startDelay;

    public boolean repeating;

    public float offset = 0;

    public int elapsedTime;

    public int remainingTime;

    public float progress;

    @Override
    public void run() {
        final AnimationManager mgr = AnimationManager.getInstance();
        synchronized (mgr) {
            callback.onHandleAnimationTick(type, elapsedTime, remainingTime, progress, remainingTime == 0);
        }
    }
}
