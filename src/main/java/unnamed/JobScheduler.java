/*
 * Runs Schedulable entries from a pending set, where each entry's priority is its next run time.
 * The loop thread made by startThread collects due entries under the object lock and retires
 * finished one-shot entries. It then runs the batch on a new thread outside the lock and sleeps
 * until the earliest next time. Callers change the set through the synchronized methods and call
 * wakeUp to cut the sleep short. start only wakes the loop, so startThread must have been called
 * for anything to execute.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class JobScheduler implements Runnable {

    private Collection<Schedulable> pending = new LinkedHashSet<>();

    private Thread thread;

    private volatile boolean stopped;
    private String name;

    public JobScheduler(String name) {
        this.name = name;
    }

    public void start() {
        wakeUp();
    }

    /**
     * Replaces any pending TaskSchedule for the same task id with a fresh one built from the task,
     * so a changed scheduled time is used. Returning right after the removal keeps the for-each
     * iterator off the modified set.
     */
    synchronized void scheduleTask(AbstractTask task) {
        for (Schedulable schedulable : pending) {
            if (schedulable instanceof TaskSchedule) {
                int taskId = ((TaskSchedule) schedulable).getTask().getId();
                if (taskId == task.getId()) {
                    pending.remove(schedulable);
                    addSchedule(new TaskSchedule(task));
                    return;
                }
            }
        }

        // task was not found
        addSchedule(new TaskSchedule(task));
    }

    /**
     * Periodic entries past their end time are dropped, and entries already pending are left as
     * they are. A periodic entry with a past priority is moved forward to its next run; a one-shot
     * entry keeps its past priority and runs at the next collection.
     */
    public synchronized void addSchedule(Schedulable sch) {
        int currentTime = TimeUtil.nowSeconds();
        if (sch.isPeriodic()) {
            if (sch.getScheduledEndTime() < currentTime) {
                return;
            }
        }
        if (!pending.contains(sch)) {
            int priority = sch.getPriority();
            // update incorrect priority (periodic only)
            if (sch.isPeriodic() && priority < currentTime) {
                int nextRunTime = computeNextRun(currentTime, sch);
                sch.setPriority(nextRunTime);
            }
            pending.add(sch);
        }
    }

    synchronized void removeSchedule(Schedulable sch) {
        pending.remove(sch);
    }

    @Override
    public void run() {
        log("initialized");
        List<Schedulable> scheduled = new ArrayList<>();
        List<Schedulable> collectedToRun = new ArrayList<>();
        List<Schedulable> finished = new ArrayList<>();
        while (!stopped) {
            scheduled.clear();
            collectedToRun.clear();
            finished.clear();
            long nextRunIntervalMillis;
            synchronized (this) {
                int currentTime = TimeUtil.nowSeconds();
                nextRunIntervalMillis = collectDue(currentTime, scheduled, finished);

                // One-shot entries are retired as soon as they are collected, so each runs at most
                // once; periodic entries stay pending.
                for (Schedulable aScheduled : scheduled) {
                    // remove from scheduled
                    if (!aScheduled.isPeriodic()) {
                        finished.add(aScheduled);
                    }
                    collectedToRun.add(aScheduled);
                }
                pending.removeAll(finished); // remove retired tasks
            }
            runDue(collectedToRun); // execute tasks - outside of sync block

            try {
                log("---- next " + name + " wake-up time in " + nextRunIntervalMillis / 1000 + " seconds");
                Thread.sleep(nextRunIntervalMillis);
            } catch (InterruptedException e) {
                Thread.interrupted();
            }
        }
    }

    private long collectDue(int currentTime, Collection<Schedulable> due, Collection<Schedulable> retired) {
        // With nothing pending, the wait defaults to 1,000,000 seconds, which is 1,000,000,000 ms.
        int nextTime = currentTime + 1000000;
        for (Schedulable sched : pending) {
            int priority = sched.getPriority();
            if (sched.isPeriodic()) {
                // check scheduled end time
                if (sched.getScheduledEndTime() <= currentTime) {
                    // cannot run this anymore. schedule for removal
                    retired.add(sched);
                } else if (priority > currentTime) {
                    // not ready to run yet. find interval till first run
                    nextTime = Math.min(nextTime, priority);
                } else {
                    // add for further processing
                    if (!sched.isDisabled() && !sched.isPaused()) {
                        due.add(sched);
                    }
                    // set priority to next run time
                    int nextRunTime = computeNextRun(currentTime, sched);
                    // The priority advances even when the entry was skipped as disabled or paused,
                    // so a skipped period is not retried.
                    sched.setPriority(nextRunTime);
                    nextTime = Math.min(nextTime, nextRunTime);
                }
            } else {
                if (priority > currentTime) {
                    // not ready to run yet. find interval till first run
                    nextTime = Math.min(nextTime, priority);
                } else {
                    // One-shot entries ignore the paused flag. A disabled past-due entry stays
                    // pending and adds nothing to the wait.
                    if (!sched.isDisabled()) {
                        if (priority <= currentTime) {
                            due.add(sched);
                        }
                    }
                }
            }
        }
        return (nextTime - currentTime) * 1000L;
    }

    /**
     * Returns the first period boundary after currentTime, counted from the current priority.
     * Example: priority 1000, period 60, now 1130 gives delta 130, n 2, and a result of 1000 + 120
     * + 60 = 1180. Callers pass only a priority not later than currentTime, and the period must be
     * nonzero or the division throws.
     */
    private int computeNextRun(int currentTime, Schedulable schedulable) {
        int scheduledTime = schedulable.getPriority();
        int delta = currentTime - scheduledTime;
        int period = schedulable.getSchedulingPeriod();
        int n = delta / period;
        return scheduledTime + n * period + period;
    }

    private void runDue(List<Schedulable> dueSchedules) {
        // The list is copied because the loop clears its own list on the next pass while this
        // thread may still be iterating.
        final ArrayList<Schedulable> runNow = new ArrayList<>(dueSchedules);
        Thread thread = new Thread(() -> {
            for (Schedulable s : runNow) {
                try {
                    s.run();
                } catch (RuntimeException e) {
                    log("schedule run failed: " + e);
                }
            }
        });
        thread.start();
    }

    synchronized void wakeUp() {
        // Before startThread the field is null, and this does nothing.
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void startThread() {
        thread = new Thread(this);
        thread.setName(name + " thread");
        thread.start();
    }

    /**
     * Waits for the loop thread to exit; threads started by runDue are not joined.
     */
    public void stop() {
        stopped = true;
        if (thread != null) {
            try {
                thread.interrupt();
                thread.join();
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    private static void log(String message) {
        Loggers.schedulerLog.info(message);
    }

}
