package com.alvavia.ac.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unnamed.AirControlServer;
import unnamed.ClassIdRegistry;
import unnamed.ServerHost;

class AirServerLauncherTest {

    private static class Launcher extends AirServerLauncher {
        @Override
        protected AirControlServer createServer() {
            return new ServerHost();
        }

        @Override
        protected String getAppName() {
            return "test";
        }
    }

    @AfterEach
    void resetSwitches() {
        AirControlServer.standalone = false;
        AirControlServer.verbose = false;
        AirControlServer.monitoringEnabled = true;
        AirControlServer.pidDir = "/var/run";
        AirControlServer.reconnectIntervalSec = 180;
        AirControlServer.repairTarget = null;
        ClassIdRegistry.clearRegistry();
    }

    @Test
    void argumentsSetTheSwitchesBeforeTheServerIsCreated() {
        new Launcher().run(new String[]{"--standalone", "--verbose", "--monitoringEnabled=false",
            "--pidDir=/tmp/pids", "--reconnectIntervalSec=5", "-repairTarget=3"});
        assertTrue(AirControlServer.verbose);
        assertFalse(AirControlServer.monitoringEnabled);
        assertEquals("/tmp/pids", AirControlServer.pidDir);
        assertEquals(5, AirControlServer.reconnectIntervalSec);
        assertEquals(3, AirControlServer.repairTarget);
        // Standalone: the server exists, without a controller, and is not started.
        assertTrue(AirServerLauncher.getServer() instanceof ServerHost);
        assertNull(AirServerLauncher.getServer().getBackend());
    }

    @Test
    void badArgumentsAreRefused() {
        for (String arg : new String[]{"--noSuchSwitch", "standalone", "--reconnectIntervalSec", "--reconnectIntervalSec=x", "--DEVICES_KEY=x"}) {
            assertThrows(IllegalArgumentException.class, () -> new Launcher().run(new String[]{arg}), arg);
        }
    }
}
