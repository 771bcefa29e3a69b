package unnamed;

/**
 * Base for the jobs that collect data from a device through a command channel.
 */
public abstract class ScriptTaskBase {

    protected static void logDebug(String msg) {
        Loggers.serverLog.debug(msg);
    }
}
