package com.alvavia.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AirControlServer;

/** The demo server started in this JVM on a fresh schema of the test database. */
class DemoServerLauncherTest {
    @TempDir
    Path backups;

    @AfterEach
    void stop() throws Exception {
        AirServerLauncher.getServer().suspend();
        AirControlServer.demoMode = false;
        ServerTestSupport.dropSchema();
    }

    @Test
    void demoServerRefusesDiscoveryAsAFinishedTask() throws Exception {
        ServerTestSupport rest = new ServerTestSupport();
        new DemoServerLauncher() {
            @Override
            protected AirControlServer createServer() {
                return rest.configure(super.createServer(), backups);
            }
        }.run(new String[0]);
        assertEquals(200, rest.login("admin").statusCode());
        rest.post("tasks", "{\"name\":\"discovery\",\"args\":{\"root_id\":0,\"options\":{}}}");
        String tasks = rest.get("tasks").body();
        assertTrue(tasks.contains("\"status\":\"completed\"") && tasks.contains("task_not_supported_in_demo"), tasks);
    }
}
