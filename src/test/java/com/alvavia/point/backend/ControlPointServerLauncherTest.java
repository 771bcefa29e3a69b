package com.alvavia.point.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FieldRegistry.ID_LOAD_AVG;
import static unnamed.FieldRegistry.ID_MEM_FREE;
import static unnamed.FieldRegistry.ID_PING_LATENCY;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.statstracker.FieldSet;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AirControlServer;
import unnamed.FieldRegistry2;

/** The production server started in this JVM on a fresh schema of the test database. */
class ControlPointServerLauncherTest {
    @TempDir
    Path backups;
    ServerTestSupport rest;

    @BeforeEach
    void freshDatabase() throws Exception {
        ServerTestSupport.dropSchema();
        rest = new ServerTestSupport();
    }

    @AfterEach
    void stop() throws Exception {
        AirServerLauncher.getServer().suspend();
        ServerTestSupport.dropSchema();
    }

    private void start() {
        new ControlPointServerLauncher() {
            @Override
            protected AirControlServer createServer() {
                return rest.configure(super.createServer(), backups);
            }
        }.run(new String[0]);
    }

    @Test
    void freshDatabaseLetsTheAdminLogInAndListDevices() throws Exception {
        start();
        assertEquals(401, rest.login("wrong").statusCode());
        HttpResponse<String> login = rest.login("admin");
        assertEquals(200, login.statusCode());
        assertTrue(login.body().contains("\"hasDefaultPassword\":true"), login.body());
        HttpResponse<String> devices = rest.get("devices");
        assertEquals(200, devices.statusCode());
        assertTrue(devices.body().startsWith("{\"results\":[],\"count\":0"), devices.body());
        // the chart sets the client charts with: a first one, and the ping latency alone
        List<FieldSet> chartSets = AirServerLauncher.getServer().getFieldSets();
        assertEquals(Arrays.asList(ID_LOAD_AVG, ID_MEM_FREE), kinds(chartSets.get(0)));
        assertTrue(chartSets.stream().anyMatch(set -> kinds(set).equals(Arrays.asList(ID_PING_LATENCY))));
        for (FieldSet set : chartSets) {
            set.getFields().forEach(field -> assertEquals(field.fieldKind, FieldRegistry2.getTaggedField(field.fieldId).kind));
        }
    }

    private static List<Integer> kinds(FieldSet set) {
        return set.getFields().stream().map(field -> field.fieldKind).collect(Collectors.toList());
    }

    @Test
    void mainReadsAnswerAtTheirPathsOnlyAfterLogin() throws Exception {
        start();
        assertEquals(401, rest.get("devices").statusCode());
        rest.login("admin");
        for (String path : new String[] {"devices", "views/groups", "views/topology", "tasks", "settings", "alerts", "roles"}) {
            assertEquals(200, rest.get(path).statusCode(), path);
        }
        assertTrue(rest.get("roles").body().contains("\"name\":\"Administrator\""));
    }

    @Test
    void restartKeepsTheData() throws Exception {
        start();
        rest.login("admin");
        assertEquals(200, rest.post("views/groups", "{\"type\":\"folder\",\"name\":\"North\",\"parentId\":"
                + AirServerLauncher.getServer().getGroupsNode().id + "}").statusCode());
        AirServerLauncher.getServer().suspend();
        start();
        assertEquals(200, rest.login("admin").statusCode());
        assertTrue(rest.get("views/groups").body().contains("\"name\":\"North\""));
    }
}
