/*
 * Runs the server's configured data removal policy on a repeating single-thread schedule, and also
 * on demand. schedule() reads the policy from the server settings and derives the first delay from
 * StreamUtils.wrappedDelta(now, start, interval). If the stored start is already past, it moves it
 * forward and saves it. It then replaces any live executor and schedules this object at a fixed
 * rate. Each run() executes the policy when enabled, then pushes the stored start time one
 * interval past now and applies the settings again. Both paths build a DataCleanupTask and pass it
 * to the group manager on behalf of the current user or the default user.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.DataCleanupTask;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DataCleanupScheduler
implements Runnable {
    /**
     * Used only to format timestamps for log messages.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private AirControlServer server;
    /**
     * Null until schedule() first succeeds; each schedule() call replaces it with a new executor.
     */
    private ScheduledExecutorService scheduler;

    public DataCleanupScheduler(AirControlServer server) {
        this.server = server;
    }

    public void schedule() {
        ServerSettings serverSettings = this.server.getServerSettings();
        ServerDataRemovalPolicy dataRemovalPolicy = serverSettings.getDataRemovalPolicy();
        // Returns before touching the executor, so a scheduler started earlier keeps running when
        // the policy is missing, has no sub-policies or is disabled.
        if (dataRemovalPolicy == null || dataRemovalPolicy.getServerDataRemovalPolicies().isEmpty() || !dataRemovalPolicy.isEnabled()) {
            return;
        }
        dataRemovalPolicy.setInterval(this.server);
        long interval = dataRemovalPolicy.getInterval().getPeriodInMillis();
        long now = System.currentTimeMillis();
        long startPoint = dataRemovalPolicy.getStartTime();
        long initialDelay = StreamUtils.wrappedDelta(now, startPoint, interval);
        // A start point in the past means a run was missed; the start is rolled forward to the
        // next computed run and persisted, so the saved settings match the real schedule.
        if (startPoint - now < 0L) {
            Loggers.serverLog.info("Missed last data clean up on " + DATE_FORMAT.format(new Date(startPoint)));
            dataRemovalPolicy.setStartTime(now + initialDelay);
            this.server.applySettings(serverSettings);
        }
        // Shuts down any live executor first so that two schedules never run side by side; this
        // may block for up to ten minutes.
        if (this.scheduler != null && !this.scheduler.isTerminated()) {
            this.shutdownScheduler();
        }
        this.scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("Data Cleanup"));
        Loggers.serverLog.info("Data clean up scheduled for " + DATE_FORMAT.format(new Date(now + initialDelay)));
        // With fixed-rate scheduling, run() fires every interval after initialDelay, regardless of
        // the start time that run() itself stores.
        this.scheduler.scheduleAtFixedRate(this, initialDelay, interval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (this.scheduler != null && !this.scheduler.isTerminated()) {
            Loggers.serverLog.debug("Stopping scheduled data clean up");
            this.shutdownScheduler();
        }
    }

    /**
     * Runs the given policy once right away, ignoring its enabled flag; it changes neither the
     * schedule nor the stored start time.
     */
    public void runNow(ServerDataRemovalPolicy dataRemovalPolicy) {
        if (dataRemovalPolicy == null || dataRemovalPolicy.getServerDataRemovalPolicies().isEmpty()) {
            return;
        }
        Loggers.serverLog.debug("Running data clean up now.");
        dataRemovalPolicy.setInterval(this.server);
        this.runPolicy((DataRemovalPolicy)dataRemovalPolicy);
    }

    @Override
    public void run() {
        // Every exception is caught and logged because a task that throws would stop all later
        // fixed-rate executions.
        try {
            Loggers.serverLog.debug("Running data clean up.");
            ServerSettings serverSettings = this.server.getServerSettings();
            ServerDataRemovalPolicy dataRemovalPolicy = serverSettings.getDataRemovalPolicy();
            if (dataRemovalPolicy.isEnabled()) {
                this.runPolicy((DataRemovalPolicy)dataRemovalPolicy);
            }
            long currentTime = System.currentTimeMillis();
            // The start time advances even when the policy is disabled, so a later schedule()
            // starts from a current point rather than a stale one.
            dataRemovalPolicy.setStartTime(currentTime + dataRemovalPolicy.getInterval().getPeriodInMillis());
            this.server.applySettings(serverSettings);
            // The next-run message is logged only while an executor is active.
            if (this.scheduler != null && !this.scheduler.isTerminated()) {
                Loggers.serverLog.info("Next data clean up scheduled for " + DATE_FORMAT.format(new Date(currentTime + dataRemovalPolicy.getInterval().getPeriodInMillis())));
            }
        }
        catch (Exception e) {
            Loggers.serverLog.error("Failed to execute data clean up.", e);
        }
    }

    private void runPolicy(DataRemovalPolicy dataRemovalPolicy) {
        DataCleanupTask task = new DataCleanupTask();
        task.startTasks(Collections.singletonList(dataRemovalPolicy), this.server, false);
        // The task runs on behalf of the backend's current user, falling back to the server's
        // default user when no user is logged in.
        User author = ((ServerController)this.server.getBackend()).getCurrentUser();
        if (author == null) {
            author = this.server.getDefaultUser();
        }
        this.server.getGroupManager().executeTask(task, author, false);
    }

    /**
     * Stops new runs and waits up to ten minutes for a run in progress; interruption or any other
     * error is logged, not rethrown.
     */
    private void shutdownScheduler() {
        try {
            this.scheduler.shutdown();
            this.scheduler.awaitTermination(10L, TimeUnit.MINUTES);
        }
        catch (Exception e) {
            Loggers.serverLog.error("Error while terminating data clean up scheduler.", e);
        }
    }
}
