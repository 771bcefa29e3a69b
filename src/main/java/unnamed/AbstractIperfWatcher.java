/*
 * Runs an iperf command through a PingRunner and polls its output, turning bracketed report lines
 * into numbers that subclasses receive through onSample. watch() starts the process, then loops
 * every 100 ms until stopped is set, the task asks to cancel or the process finishes. After a
 * successful start, every path leaves through a finally block that calls finish(), which runs its
 * body once per watch to notify the task and stop the process. The first accepted sample also
 * stores the seconds since the task's start as the task mode and sends that value to the model.
 * process must already be assigned when watch() runs, as ClientIperfWatcher does in its
 * constructor.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.SpeedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class AbstractIperfWatcher<T extends SpeedTask> {

    protected PingRunner process;
    int threadCount;
    /**
     * Volatile so that a finish() call made on another thread is seen by the polling loop on its
     * next check.
     */
    protected volatile boolean stopped;
    protected T task;
    /**
     * When true, only [SUM] lines reach onSample and per-thread lines are skipped.
     */
    boolean sumOnly;
    PlaceableNode node;

    AbstractIperfWatcher(T task) {
        this.task = task;
    }

    public abstract String getLabel();

    public abstract boolean isAvailable();

    public boolean watch() {
        stopped = false;
        try {
            // start thread
            if (!process.start()) {
                // process failed to start
                return false;
            }
        } catch (Throwable ex) {
            // A start that throws is logged at debug level and reported like a failed start;
            // finish() is not called on this path.
            logDebugException("ex while executing iperf watcher ", ex);
            return false;
        }
        try {
            int result = 0;
            while (!stopped && !task.isCancelRequested() && !process.isFinished()) {
                sleepMillis(100);

                String line = process.readLineIfAvailable();
                if (line == null) { // no new data
                    continue;
                }
                // A connect failure ends the loop with result 1, which makes watch() return false.
                if (line.startsWith("connect failed")) {
                    logError("Connection failed", new RuntimeException(line));
                    result = 1;
                    break;
                }
                // report lines start with a bracketed prefix
                if (!line.startsWith("[")) {
                    continue;
                }
                int endPrefix = line.indexOf("]");
                if (endPrefix == -1) {
                    continue;
                }
                // prefix is like [  3] or [SUM]
                String prefix = line.substring(0, endPrefix + 1);
                // [ ID] Interval       Transfer     Bandwidth
                //[  3]  0.0-  1.0 sec  8.0 MBytes  67.1 Mbits/sec
                List<String> fields = parseFields(line.substring(endPrefix + 1));
                if (fields.size() == 0) {
                    continue;
                }
                // parseFields splits on spaces, tabs and '-', so after the prefix the sample line
                // above gives seven tokens: 0.0, 1.0, sec, 8.0, MBytes, 67.1, Mbits/sec. Lines
                // with four or fewer tokens, the 'local ...' connection line and, in sumOnly mode,
                // every non-[SUM] line are skipped.
                if (fields.size() <= 4 || fields.get(0).equals("local") || (sumOnly && !prefix.equals("[SUM]"))) {
                    continue;
                }
                String dataField = fields.get(5);
                int megaBytes = parseMegabytes(dataField);
                int mbitsSpeed = parseRate(fields.get(0));
                // link speed should be determined by first transfer time
                if (task.getMode() == -1) {
                    // A mode of -1 marks that no sample has been seen yet; for example, a task
                    // started at second 1000 and sampled at 1012 gets mode 12.
                    int linkSpeedSeconds = TimeUtil.nowSecondsWithSkew() - task.getStartTime();
                    task.setMode(linkSpeedSeconds);
                    // we immediately update the velocity stat on the database
                    ItemUpdate au = new ItemUpdate();
                    au.taskId = task.id;
                    au.benchmarkValue = task.getMode();
                    task.getModel().sendUpdate(au);
                }
                onSample(prefix, megaBytes, mbitsSpeed, fields);
            }
            // Leaving the loop through stopped or cancellation still counts as success unless the
            // process reports failure.
            result = result != 0 || process.hasFailed() ? 1 : 0;
            return result == 0;
        } finally {
            finish();
        }
    }

    public abstract void onSample(String threadPrefix, int megaBytes, int mbitsSpeed, List<String> fields);

    private void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Clears the interrupt status so polling goes on; the loop only ends through its own
            // conditions.
            Thread.interrupted();
        }
    }

    public void killProcess() {
        // Unlike finish(), this neither sets stopped nor notifies the task.
        process.onFinished();
    }

    public void finish() {
        //stop thread
        if (!stopped) {
            stopped = true;
            logDebug("FINISH WATCHING() called for " + process.getCommand());
            //notify task iperf watcher finished
            task.onEvent(this);
            process.stop();
        }
    }

    public int getThreadCount() {
        return threadCount;
    }

    public PlaceableNode getNode() {
        return node;
    }

    public PingRunner getProcess() {
        return process;
    }

    /* LOG HELPERS *********************************************/

    protected void logError(String msg, Throwable ex) {
        Loggers.speedTestLog.error(getLabel() + ":: " + msg, ex);
    }

    protected void logDebug(String msg) {
        Loggers.speedTestLog.debug(getLabel() + ":: " + msg);
    }

    protected void logDebugException(String msg, Throwable ex) {
        Loggers.speedTestLog.debug(getLabel() + ":: " + msg, ex);
    }

    /* UTIL *****************************************************/
    private List<String> parseFields(String input) {
        StringTokenizer st = new StringTokenizer(input, " \t-");
        List<String> fields = new ArrayList<String>();

        while (st.hasMoreTokens()) {
            String item = st.nextToken();
            fields.add(item);
        }

        // pad with empty fields up to 4
        while (fields.size() < 4) {
            fields.add("");
        }
        return fields;
    }

    private int parseMegabytes(String field) {
        // Unparseable text yields 0. For example, 8.0 gives 8 * 1048576 = 8388608, and Math.round
        // on a float saturates at Integer.MAX_VALUE from about 2048 upward.
        int megaBytes = 0;
        try {
            // a megabyte is taken as 2^20 bytes
            megaBytes = Math.round(Float.valueOf(field) * (1024.f * 1024.f));
        } catch (NumberFormatException e) {
            // ignore
        }
        return megaBytes;
    }

    private int parseRate(String field) {
        int mbitsSpeed = 0;
        try {
            // Rounds to the nearest whole number, for example 35.3 to 35; unparseable text gives
            // 0.
            mbitsSpeed = Math.round(Float.valueOf(field));
        } catch (NumberFormatException e) {
            // ignore
        }
        return mbitsSpeed;
    }

}
