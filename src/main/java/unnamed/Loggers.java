/*
 * One named FileLog per server subsystem, each built from a log name and a bracketed tag. All of
 * them are created as static finals when Loggers is first initialized.
 */
package unnamed;

import org.apache.commons.logging.Log;

public class Loggers {
    public static final Log heartbeatLog = new FileLog("heartbeatProc", "[HBP]");
    public static final Log uiLog = new FileLog("ui", "[UI]");
    /**
     * Declared as FileLog, unlike the others, which are typed as the commons-logging Log.
     */
    public static final FileLog serverLog = new FileLog("server", "[SRV]");
    public static final Log syslogLog = new FileLog("syslog", "[SYSLOG]");
    public static final Log clientLog = new FileLog("client", "[client]");
    public static final Log topoLog = new FileLog("topo", "[TOPO]");
    public static final Log healthTrackerLog = new FileLog("healthTracker", "[HEALTH-TRACKER]");
    public static final Log reconnectSchedulerLog = new FileLog("reconnectScheduler", "[RECONNECT-SCHEDULER]");
    public static final Log schedulerLog = new FileLog("scheduler", "[SCHEDULER]");
    public static final Log statsTrackerLog = new FileLog("statsTracker", "[STATS-TRACKER]");
    public static final Log rulesTrackerLog = new FileLog("rulesTracker", "[RULES-TRACKER]");
    public static final Log eventsLog = new FileLog("events", "[EVENTS]");
    public static final Log tasksLog = new FileLog("tasks", "[TASK]");
    public static final Log sshLog = new FileLog("ssh", "[SSH]");
    public static final Log confLog = new FileLog("conf", "[CONF]");
    public static final Log LIBRARY_LOG = new FileLog("library", "[LIB]");
    public static final Log HTTPD_LOG = new FileLog("httpd", "[HTTPD]");
    public static final Log debugLog = new FileLog("debug", "[DEBUG]");
    public static final Log speedTestLog = new FileLog("speedTest", "[SPEED-TEST]");

}
