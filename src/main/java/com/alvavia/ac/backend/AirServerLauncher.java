package com.alvavia.ac.backend;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import unnamed.AirControlServer;
import unnamed.AppVersionLoader;
import unnamed.Loggers;

/**
 * Starts a server: reads the build version, sets up the model classes, reads the arguments into
 * AirControlServer's switches, then creates the server and starts it.
 *
 * An argument "--name" sets the public static switch of that name in AirControlServer: a boolean
 * to true, or to the value given as "--name=value"; a string or number switch takes the value.
 */
public abstract class AirServerLauncher {
    public static String version = "unknown";
    private static AirControlServer server;

    protected abstract AirControlServer createServer();

    protected abstract String getAppName();

    public static AirControlServer getServer() {
        return server;
    }

    public void run(String[] args) {
        AirControlServer.startTimeMillis = System.currentTimeMillis();
        AppVersionLoader.loadVersion(new File(AirControlServer.libDir));
        applyArguments(args);
        Loggers.serverLog.info("Starting " + getAppName() + " version " + version);
        AppVersionLoader.initDevices();
        server = createServer();
        // A standalone server has no controller to start.
        if (!AirControlServer.standalone) {
            server.resume();
        }
    }

    static void applyArguments(String[] args) {
        for (String arg : args) {
            if (!arg.startsWith("-")) {
                throw new IllegalArgumentException("Unknown argument " + arg);
            }
            String name = arg.replaceFirst("^--?", "");
            String value = null;
            int eq = name.indexOf('=');
            if (eq >= 0) {
                value = name.substring(eq + 1);
                name = name.substring(0, eq);
            }
            Field field = findSwitch(name);
            if (field == null) {
                throw new IllegalArgumentException("Unknown argument " + arg);
            }
            try {
                Class<?> type = field.getType();
                if (type == boolean.class) {
                    field.setBoolean(null, value == null || Boolean.parseBoolean(value));
                } else if (value == null) {
                    throw new IllegalArgumentException("Argument " + arg + " needs a value: --" + name + "=value");
                } else if (type == int.class || type == Integer.class) {
                    field.set(null, Integer.valueOf(value));
                } else if (type == String.class) {
                    field.set(null, value);
                } else if (type == File.class) {
                    field.set(null, new File(value));
                } else {
                    throw new IllegalArgumentException("Unknown argument " + arg);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field findSwitch(String name) {
        try {
            Field field = AirControlServer.class.getField(name);
            int modifiers = field.getModifiers();
            return Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) ? field : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
