/*
 * Starts the ControlPoint server: main writes a pid file and runs the launcher, whose createServer
 * hook supplies a ServerHost. On any failure the pid file is removed and the innermost cause is
 * logged, then rethrown wrapped in a RuntimeException.
 */
package com.alvavia.point.backend;

import com.alvavia.ac.backend.AirServerLauncher;

import unnamed.AirControlServer;
import unnamed.Loggers;
import unnamed.ServerHost;

public class ControlPointServerLauncher extends AirServerLauncher {
    private static final String SERVER_NAME = "ControlPoint";

    @Override
    protected AirControlServer createServer() {
        return new ServerHost();
    }

    @Override
    protected String getAppName() {
        return SERVER_NAME;
    }

    public static void main(String[] args) {
        Throwable error = null;
        try {
            AirControlServer.writePidFile();
            new ControlPointServerLauncher().run(args);
        }
        catch (Throwable t) {
            error = t;
            AirControlServer.removePidFile();
            // Unwraps to the root cause: a RuntimeException wrapping an IOException logs the
            // IOException.
            while (error.getCause() != null) {
                error = error.getCause();
            }
            Loggers.serverLog.error("Failed to start server ", error);
        }

        if (error != null) {
            throw new RuntimeException(error);
        }
    }
}
