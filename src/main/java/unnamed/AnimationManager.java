/*
 * Keeps one shared list of timed animations and drives them from a single background thread.
 * addAnimation records timing under the manager's lock, then calls ensureThread, which starts the
 * loop thread on first use and interrupts it on later calls so it rereads the timings. Each pass
 * recomputes elapsed time, remaining time and progress for every animation, drops finished
 * non-repeating ones and hands the animations to the listener as runnables. The loop then sleeps
 * for the smallest startDelay, or effectively forever when the list is empty. Every list access,
 * and Animation.run, synchronizes on the single instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimationManager {

    private static AnimationManager instance;

    private static final boolean debugEnabled = false;

    private List<Animation> animations = new ArrayList<Animation>();

    private AnimationListener listener;

    /**
     * Stays null until ensureThread first runs; AnimationLoopTask reads it to name the thread.
     */
    Thread thread;

    public static AnimationManager getInstance() {
        if (AnimationManager.instance == null) {
            AnimationManager.instance = new AnimationManager();
        }
        return AnimationManager.instance;
    }

    /**
     * Each call starts a fresh thread that sleeps for timeMS and then posts the runnable to the
     * AWT event queue, apart from the animation loop.
     */
    public static void runDelayed(final long timeMS, final Runnable runnable) {
        final Thread thread = new Thread(new DelayedTask(timeMS, runnable));
        thread.start();
    }

    /**
     * Sleep between loop passes: the minimum startDelay of the listed animations, or FOREVER when
     * the list is empty.
     */
    private volatile long nextDelay;

    private static final long TICK_PERIOD = 1000;

    private volatile long nextTickTime;

    public static final long SHORT_DELAY = 10;

    public static final long FRAME_DELAY = 25;

    public static final long MEDIUM_DELAY = 50;

    public static final long LONG_DELAY = 100;

    public static final long VERY_LONG_DELAY = 200;

    public static final long ONE_SECOND = 1000;

    public static final long FOREVER = 100000000000L;

    public static void onStart() {
    }

    /**
     * Must be set before the first animation starts, because runLoop calls onTick with no null
     * check.
     */
    public static void setListener(final AnimationListener pListener) {
        getInstance().listener = pListener;
    }

    public static void clearAnimations() {
        final AnimationManager aMgr = getInstance();
        synchronized (aMgr) {
            aMgr.animations.clear();
        }
    }

    public static void removeAnimation(final AnimationTickListener callback) {
        final AnimationManager aMgr = getInstance();
        synchronized (aMgr) {
            // Removes only the first animation whose callback is the same object, compared by
            // reference, then recomputes the sleep delay.
            for (int i = 0; i < aMgr.animations.size(); i++) {
                final Animation anim = aMgr.animations.get(i);
                if (anim.callback == callback) {
                    aMgr.animations.remove(anim);
                    final long oldDelay = aMgr.nextDelay;
                    aMgr.recalculateNextDelay();
                    logDebug("REMOVED anim " + callback.getClass() + " (delay: " + oldDelay + " => " + aMgr.nextDelay + ")");
                    return;
                }
            }
            logDebug("WARNING:: animation " + callback + " was not found!");
        }
    }

    private static void logDebug(final String msg) {
        if (debugEnabled) {
            Loggers.LIBRARY_LOG.debug(msg);
        }
    }

    private void recalculateNextDelay() {
        // Recalculate the delay
        nextDelay = AnimationManager.FOREVER;
        final Iterator<Animation> iterator = animations.iterator();
        while (iterator.hasNext()) {
            nextDelay = Math.min(iterator.next().startDelay, nextDelay);
        }
    }

    protected void runLoop() {
        while (true) {
            final int tick = 0;
            final List<Runnable> tasks = new ArrayList<Runnable>();

            // Update animations and get count
            int count;
            synchronized (this) {
                // One timestamp serves the whole pass, so every animation is measured against the
                // same instant.
                final long now = System.currentTimeMillis();
                for (int i = 0; i < animations.size(); i++) {
                    final Animation a = animations.get(i);
                    // Example: startTime 1000, duration 400 and endTime 1400 at now 1100 give
                    // elapsed 100, remaining 300 and progress 0.25 plus offset. At now 1450,
                    // remaining is clamped to 0 while progress becomes 1.125 plus offset, because
                    // progress itself is never clamped.
                    a.elapsedTime = (int) (now - a.startTime);
                    a.remainingTime = (int) (a.endTime - now);

                    if (a.remainingTime <= 0) {
                        a.remainingTime = 0;
                    }
                    a.progress = ((float) a.elapsedTime / a.duration) + a.offset;

                    // A finished animation is still added on this pass, so its callback gets a
                    // final tick with remainingTime 0 before it is removed.
                    tasks.add(a);

                    if (a.remainingTime == 0) {
                        if (a.repeating) {
                            // A repeating animation restarts its window from now, so elapsed time
                            // and progress start over on the next pass.
                            a.startTime = now;
                            a.endTime = now + a.duration;
                        } else {
                            // Decrementing i stops the next element, which has shifted down into
                            // this slot, from being skipped.
                            animations.remove(i--);
                            recalculateNextDelay();
                        }
                    }
                }

                // The count is taken under the lock and decides below which sleep to use.
                count = animations.size();
            }

            // Called outside the lock; each Animation's run takes the manager's lock by itself.
            listener.onTick(tick, 0, tasks);

            if (count > 0) {
                try {
                    // An interrupt from ensureThread lands here and is swallowed by the catch, so
                    // the next pass starts early.
                    Thread.sleep(nextDelay);

                    final long now = System.currentTimeMillis();
                    if (now >= nextTickTime) {
                        nextTickTime = now + TICK_PERIOD;
                    }
                } catch (final Throwable e) {}
            } else {
                try {
                    // With nothing to animate, the thread parks here until ensureThread interrupts
                    // it for a new animation.
                    Thread.sleep(AnimationManager.FOREVER);
                } catch (final InterruptedException e) {
                    // We were probably interrupted, just continue
                }
            }
        }
    }

    /**
     * The float pPeriod is forwarded as the animation's progress offset, and -1 is passed as the
     * long period.
     */
    public static Animation startAnimation(final AnimationTickListener pCallback, final long pDuration, final float pPeriod, final long pStartDelay) {
        return addAnimation(pCallback, pDuration, -1, pPeriod, pStartDelay);
    }

    /**
     * Matches callbacks by reference, the same way removeAnimation does.
     */
    public static boolean isRunning(final AnimationTickListener callback) {
        AnimationManager mgr = getInstance();
        synchronized (mgr) {
            for (int i = 0; i < mgr.animations.size(); i++) {
                final Animation anim = mgr.animations.get(i);
                if ((anim.callback == callback)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Timing starts at this call. startDelay becomes the loop's sleep interval if it is the
     * smallest one. ensureThread runs only after the lock is released.
     */
    public static Animation addAnimation(final AnimationTickListener pCallback, final long pDuration, final long pPeriod, final float pOffset, final long pStartDelay) {
        logDebug("STARTING anim at " + pStartDelay);
        {
            final Animation anim = new Animation();
            final AnimationManager mgr = getInstance();
            synchronized (mgr) {
                anim.duration = pDuration;
                anim.offset = pOffset;
                anim.callback = pCallback;
                anim.startTime = System.currentTimeMillis();
                anim.endTime = anim.startTime + pDuration;
                anim.startDelay = pStartDelay;
                mgr.animations.add(anim);
                mgr.nextDelay = Math.min(mgr.nextDelay, anim.startDelay);
                mgr.recalculateNextDelay();
            }
            mgr.ensureThread();
            return anim;
        }
    }

    public void ensureThread() {
        if (thread == null) {
            thread = new Thread(new AnimationLoopTask(this));
            thread.start();
        } else {
            thread.interrupt(); // Wake the loop so it picks up the new timings
        }
    }

}
