/*
 * Runs the database cleanup tool: main picks a console UI when there is no display or a -c
 * argument is given, and a GUI otherwise, then checks privileges, loads the database settings from
 * the properties file and hands a DbCleaner built from them to the UI to execute.
 */
package com.alvavia.tools.cleaner;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.awt.GraphicsEnvironment;

import unnamed.ByteUtil;
import unnamed.CleanLog;
import unnamed.CleanerFactory;
import unnamed.CleanerType;
import unnamed.CleanerUi;
import unnamed.ConsoleCleaner;
import unnamed.DbCleaner;
import unnamed.CleanerMessages;
import unnamed.QuietServerSettings;

public class AirControlDataCleaner {
    public static void main(String[] args) {
        CleanLog.createCategory(".\n\n");
        CleanLog.createCategory("Running " + CleanerMessages.getMessage("cleanup_title"));
        CleanerUi ui;

        //special case to activate console UI
        if (GraphicsEnvironment.isHeadless() || isConsoleMode(args)) {
            ui = CleanerFactory.create(CleanerType.console);
            ((ConsoleCleaner) ui).parseArgs(args);
        }
        else {
            ui = CleanerFactory.create(CleanerType.gui);
        }

        // On Linux the tool stops unless run as root; the UI is created first so the refusal can
        // be shown through it.
        if (ByteUtil.isLinux() && !ByteUtil.isRoot()) {
            ui.print("Root privileges required to run this program.");
            return;
        }

        ServerSettings serverSettings = new QuietServerSettings();
        serverSettings.loadFromPropertiesFile();
        
        ui.execute(new DbCleaner(serverSettings.getDbUrl(), serverSettings.getDbUserName(), serverSettings.getDbUserPassword()));
    }

    private static boolean isConsoleMode(String[] args) {
        String consoleMode = "-c";
        for (int i = 0; i < args.length; i++) {
            // Each argument is lower-cased first, so "-C" also selects console mode.
            if (consoleMode.equals(args[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
