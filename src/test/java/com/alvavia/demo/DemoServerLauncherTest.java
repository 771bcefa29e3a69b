package com.alvavia.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.PingTask;

import java.nio.file.Path;
import java.util.List;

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

    private ServerTestSupport start() throws Exception {
        ServerTestSupport rest = new ServerTestSupport();
        new DemoServerLauncher() {
            @Override
            protected AirControlServer createServer() {
                return rest.configure(super.createServer(), backups);
            }
        }.run(new String[0]);
        return rest;
    }

    @Test
    void demoServerRefusesDiscoveryAsAFinishedTask() throws Exception {
        ServerTestSupport rest = start();
        assertEquals(200, rest.login("admin").statusCode());
        rest.post("tasks", "{\"name\":\"discovery\",\"args\":{\"root_id\":0,\"options\":{}}}");
        String tasks = rest.get("tasks").body();
        assertTrue(tasks.contains("\"status\":\"completed\"") && tasks.contains("task_not_supported_in_demo"), tasks);
    }

    @Test
    void demoPingMovesToTheFinishedTasksWithItsReplies() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        Device device = new Device();
        device.setIp("127.0.0.9");
        device.setParent(server.getTopologyRoot());
        server.expandNode(device);
        PingTask ping = new PingTask();
        ping.setPingCount(2);
        ping.addNodes(List.of(device), server, true);
        server.getGroupManager().executeTask(ping, server.findUserByName("admin"), false);
        for (int i = 0; ping.parentId != server.getFinishedTasksGroup().id; i++) {
            assertTrue(i < 100, "still running");
            Thread.sleep(100);
        }
        assertEquals(1, ping.getResult());
        assertEquals(2, ping.getItems().get(0).getEntries().size());
    }
}
