/*
 * Starts the demo server, with the launcher subclass supplying a MonitorPanel as the server and a
 * fixed app name. main writes a PID file before running; if startup throws, it removes the file,
 * logs the root cause and rethrows it.
 */
package com.alvavia.demo;

import com.alvavia.ac.backend.AirServerLauncher;

import unnamed.AirControlServer;
import unnamed.Loggers;
import unnamed.MonitorPanel;

@SuppressWarnings("unused")
public class DemoServerLauncher extends AirServerLauncher {

    private static final String appName = "airControlDemo";

    @Override
    protected AirControlServer createServer() {
        return new MonitorPanel();
    }

    @Override
    protected String getAppName() {
        return appName;
    }



    public static void main(String [] args) {
        try {
            AirControlServer.writePidFile();
            new DemoServerLauncher().run(args);
        } catch (Throwable t) {
            AirControlServer.removePidFile();
            // Walks to the innermost cause, so both the log and the rethrown exception report the
            // root failure rather than its wrappers.
            Throwable cause = t;
            while (cause.getCause() != null) cause = cause.getCause();
            Loggers.serverLog.error("Failed to start server ", cause);
            throw new RuntimeException(cause);
        }
    }
}
