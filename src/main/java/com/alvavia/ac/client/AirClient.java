/*
 * Starts the desktop client. When the unbt.jnlpclient system property exists it only shows a
 * JnlpClientFrame; otherwise it loads the app version and starts a MainFrame with the command-line
 * arguments.
 */
package com.alvavia.ac.client;

import unnamed.AppVersionLoader;
import unnamed.JnlpClientFrame;
import unnamed.Loggers;
import unnamed.MainFrame;

public class AirClient {

    public static void main(final String[] args) {

        Object unbtClientProperty = System.getProperties().get("unbt.jnlpclient");

        if (unbtClientProperty != null) {
            JnlpClientFrame frame = new JnlpClientFrame();
            frame.setVisible(true);
            return;
        }

        try {

            AppVersionLoader.loadVersion(null);

            MainFrame frame = new MainFrame(args);
            frame.start("Example airControl");

        } catch (Throwable e) {

            // Any startup failure, including errors as well as exceptions, is logged and the JVM
            // exits with status 0.
            Loggers.uiLog.error("MAIN:: Got exception", e);
            System.exit(0);

        }

    }

    private static void printMessage(String message) {
        System.out.println(message);
    }
}
