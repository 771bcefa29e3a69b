package unnamed;

/**
 * The client's main view as its session sees it: it runs work on the UI thread and can go back
 * to full screen.
 */
public interface TaskRunner {
    boolean isFullscreen();

    void reapplyFullscreen();

    /** Runs the task on the UI thread; force runs it even when a run was just made. */
    void execute(Runnable task, boolean force);
}
