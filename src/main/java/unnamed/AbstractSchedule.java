/*
 * Holds the state JobScheduler reads and rewrites on each schedule: the priority used as the next
 * run time, and two flags checked before a run.
 */
package unnamed;

public abstract class AbstractSchedule implements Schedulable {

    private int priority;
    private boolean enabledFlag;
    private boolean pausedFlag;

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean isPeriodic() {
        // A period of zero or less makes the schedule one-shot.
        return getSchedulingPeriod() > 0;
    }

    @Override
    public boolean isDisabled() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    @Override
    public boolean isPaused() {
        return pausedFlag;
    }

    public void setPausedFlag(boolean pausedFlag) {
        this.pausedFlag = pausedFlag;
    }
}
