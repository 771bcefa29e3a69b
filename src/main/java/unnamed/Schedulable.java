package unnamed;

/**
 * A unit of work for JobScheduler; the priority is the epoch second of the next run.
 */
public interface Schedulable {

    int getPriority();

    void setPriority(int priority);

    int getSchedulingPeriod();

    boolean isPeriodic();

    int getScheduledEndTime();

    boolean isDisabled();

    boolean isPaused();

    void run();


}
