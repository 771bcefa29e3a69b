package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.model.nodes.Device;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import radio.StandInRadio;

/**
 * As a user runs it over the REST API: the production server on a fresh schema of the test
 * database, a stand-in radio on a free loopback address reporting to it; the radio is found by an
 * IP-range discovery and given its SSH login, or added by hand with it, and put under monitoring;
 * its heartbeats become field values and statistics that the device endpoints read back, also
 * after a restart.
 */
class RadioMonitoringChainTest {
    @TempDir
    Path dir;
    ServerTestSupport rest;
    StandInRadio radio;

    @BeforeEach
    void freshDatabase() throws Exception {
        rest = new ServerTestSupport();
    }

    @AfterEach
    void stop() throws Exception {
        if (radio != null) {
            radio.close();
        }
        ServerTestSupport.stop();
    }

    private void start() throws Exception {
        rest.start(dir, settings -> {
            // the radio reports every second, so the statistics' steps are seconds too
            settings.setHeartbeatingIntervalAP(1);
            settings.setHeartbeatingIntervalSTA(1);
        });
        assertEquals(200, rest.login("admin").statusCode());
    }

    /** As addNewRadio, and starts monitoring it; returns its device id. */
    private String monitorNewRadio(boolean byHand) throws Exception {
        String id = addNewRadio(byHand);
        runTask("{\"name\":\"start_monitoring\",\"args\":{\"device_ids\":[\"" + id + "\"]}}", "Success");
        return id;
    }

    /**
     * Discovers the radio and checks its login, or adds it by hand with its login (refused first
     * with a wrong password); returns its device id.
     */
    private String addNewRadio(boolean byHand) throws Exception {
        start();
        int port = AirServerLauncher.getServer().getServerSettings().getServerPort();
        radio = StandInRadios.start(dir.resolve("radio"), "server=" + Endpoints.buildReportUrl("127.0.0.1", port), "interval=1");

        if (byHand) {
            JsonObject refused = addByHand(radio, "wrong", radio.getSshPort(), "Failed");
            assertEquals("ssh_authentication_error", refused.getAsJsonObject("message").get("messageCode").getAsString());
            addByHand(radio, "secret", radio.getSshPort(), "Success");
        } else {
            runTask("{\"name\":\"discovery\",\"args\":{\"ip_range\":\"" + radio.getAddress() + "\",\"scanType\":1}}", "Success");
        }
        JsonArray found = json(rest.get("devices").body()).getAsJsonArray("results");
        assertEquals(1, found.size());
        String id = found.get(0).getAsJsonObject().get("deviceId").getAsString();
        if (!byHand) {
            runTask("{\"name\":\"check_credentials\",\"args\":{\"credentials\":[{\"id\":" + id
                    + ",\"username\":\"admin\",\"password\":\"secret\",\"port\":" + radio.getSshPort() + "}]}}", "Success");
        }
        return id;
    }

    /** Adds the radio by hand with the SSH password and port; the task ends with the result. */
    private JsonObject addByHand(StandInRadio radio, String password, int port, String result) throws Exception {
        return runTask("{\"name\":\"add_device_manually\",\"args\":{\"type\":\"ubnt\",\"ip\":\"" + radio.getAddress()
                + "\",\"sshUserName\":\"admin\",\"sshPassword\":\"" + password + "\",\"sshPort\":" + port
                + ",\"rememberSshSettings\":true,\"uplinkType\":1,\"parentId\":" + AirServerLauncher.getServer().getTopologyRoot().id + "}}", result);
    }

    /** Each radio of one start_monitoring of three keeps its board info on the server. */
    @Test
    void radiosMonitoredTogetherEachKeepTheirBoardInfo() throws Exception {
        start();
        List<StandInRadio> radios = new ArrayList<>();
        try {
            for (int i = 0; i < 3; i++) {
                radios.add(StandInRadios.start(dir.resolve("radio" + i)));
                addByHand(radios.get(i), "secret", radios.get(i).getSshPort(), "Success");
            }
            List<String> ids = new ArrayList<>();
            json(rest.get("devices").body()).getAsJsonArray("results").forEach(d -> ids.add("\"" + d.getAsJsonObject().get("deviceId").getAsString() + "\""));
            runTask("{\"name\":\"start_monitoring\",\"args\":{\"device_ids\":" + ids + "}}", "Success");
            Map<String, byte[]> boards = AirServerLauncher.getServer().getDatabase().getLogs().getAll();
            for (Device device : AirServerLauncher.getServer().getDeviceList()) {
                assertTrue(boards.containsKey(device.getReservedField2()), device + " has no board info in " + boards.keySet());
            }
        } finally {
            for (StandInRadio r : radios) {
                r.close();
            }
        }
    }

    /** A discovered radio that is not monitored sends no heartbeats: its comeback is seen by a discovery. */
    @Test
    void notMonitoredRadioComesBackFromAReboot() throws Exception {
        String id = addNewRadio(false);
        long start = System.currentTimeMillis();
        runTask("{\"name\":\"reboot\",\"args\":{\"device_ids\":[\"" + id + "\"]}}", "Success");
        assertTrue(radio.uptime() <= (System.currentTimeMillis() - start) / 1000 + 1);
    }

    /** A second ping on a radio while one runs is refused, naming the radio as the device list does. */
    @Test
    void busyRadioIsNamedInTheRefusal() throws Exception {
        String id = addNewRadio(false);
        String ping = "{\"name\":\"ping\",\"args\":{\"device_ids\":[\"" + id + "\"],\"duration\":10,\"branchId\":" + id + "}}";
        assertEquals(201, rest.post("tasks", ping).statusCode());
        String name = deviceName(id);
        HttpResponse<String> refused = rest.post("tasks", ping);
        assertEquals(400, refused.statusCode());
        assertTrue(refused.body().contains("\"An operation is already in progress on " + name + "\""), refused.body());
    }

    /** A reboot of a radio whose process is stopped fails with the SSH error naming the radio as the device list does. */
    @Test
    void stoppedRadioIsNamedInTheSshError() throws Exception {
        String id = addNewRadio(false);
        radio.close();
        JsonObject failed = runTask("{\"name\":\"reboot\",\"args\":{\"device_ids\":[\"" + id + "\"]}}", "Failed");
        JsonObject message = failed.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("message");
        assertEquals("unexpected_ssh_error", message.get("messageCode").getAsString());
        assertEquals(deviceName(id), message.getAsJsonArray("parameters").get(1).getAsString());
    }

    /** Adding a radio by hand on a wrong SSH port fails with the SSH error naming the radio for the user. */
    @Test
    void wrongSshPortOfAnAddByHandIsNamedInTheSshError() throws Exception {
        start();
        radio = StandInRadios.start(dir.resolve("radio"));
        JsonObject message = addByHand(radio, "secret", 1, "Failed").getAsJsonObject("message");
        assertEquals("unexpected_ssh_error", message.get("messageCode").getAsString());
        assertEquals(radio.getAddress() + " (UNKNOWN-SSID)", message.getAsJsonArray("parameters").get(1).getAsString());
    }

    /** A discovery started from a radio names the radio in its message. */
    @Test
    void discoveryFromARadioNamesIt() throws Exception {
        String id = addNewRadio(false);
        JsonObject started = json(rest.post("tasks", "{\"name\":\"discovery\",\"args\":{\"ip_range\":\"" + radio.getAddress()
                + "\",\"scanType\":1,\"root_id\":" + id + "}}").body());
        assertEquals("[\"" + deviceName(id) + "\"]", started.getAsJsonObject("message").getAsJsonArray("parameters").toString());
    }

    private String deviceName(String id) throws Exception {
        return json(rest.get("devices/" + id).body()).getAsJsonObject("summary").get("deviceNodeName").getAsString();
    }

    @Test
    void discoveredRadioIsMonitoredAndItsStatisticsAreRead() throws Exception {
        String id = monitorNewRadio(false);

        JsonObject device = await("devices/" + id, d -> d.getAsJsonObject("status").get("online").getAsBoolean()
                && d.getAsJsonObject("properties").has("memFree~current"));
        assertEquals(radio.getMac(), device.getAsJsonObject("properties").get("mac").getAsString());
        JsonArray point = awaitMemFreeAfter(id, 0);
        assertTrue(point.get(1).getAsFloat() > 0);

        // the device's tag and its KML placemark are named for the REST session's user
        String name = device.getAsJsonObject("summary").get("deviceNodeName").getAsString();
        assertEquals(name, device.getAsJsonObject("properties").get("deviceTag").getAsString());
        rest.post("devices/" + id + "/location/custom", "{\"lat\":46.05,\"lon\":14.5}");
        assertTrue(rest.post("map/kml-export/all", "").body().contains("<name>" + name + "</name>"));
        assertEquals(204, rest.delete("devices/" + id + "/location/custom").statusCode());
        assertEquals("{}", rest.get("devices/" + id + "/location/custom").body());
    }

    @Test
    void radioAddedByHandIsMonitoredAlsoAfterARestart() throws Exception {
        String id = monitorNewRadio(true);
        awaitMemFreeAfter(id, 0);
        AirServerLauncher.getServer().suspend();

        long restart = System.currentTimeMillis();
        start();
        await("devices/" + id, d -> d.getAsJsonObject("properties").has("memFree~current")
                && d.getAsJsonObject("properties").get("lastContactTime").getAsLong() >= restart / 1000);
        // the statistics go on past the first heartbeat after the restart
        long first = awaitMemFreeAfter(id, restart).get(0).getAsLong();
        awaitMemFreeAfter(id, first);
    }

    /** Runs the task and waits until it has finished with the result. */
    private JsonObject runTask(String task, String result) throws Exception {
        String id = json(rest.post("tasks", task).body()).get("id").getAsString();
        JsonObject done = await("tasks/" + id, t -> t.get("status").getAsString().equals("completed"));
        assertEquals(result, done.get("result").getAsString(), done.toString());
        return done;
    }

    /** The last point (time, value) of the free-memory statistics, once it is later than time. */
    private JsonArray awaitMemFreeAfter(String id, long time) throws Exception {
        for (int i = 0; ; i++) {
            long now = System.currentTimeMillis();
            String request = "{\"fields\":[{\"fieldKind\":" + FieldRegistry.ID_MEM_FREE + "}],\"scale\":\"seconds\",\"from\":"
                    + (now - 60_000) + ",\"to\":" + now + "}";
            JsonObject memFree = json(rest.post("devices/" + id + "/metrics", request).body())
                    .getAsJsonArray("data").get(0).getAsJsonObject();
            JsonArray points = memFree.getAsJsonArray("data");
            JsonArray last = points.size() > 0 ? points.get(points.size() - 1).getAsJsonArray() : null;
            if (last != null && last.get(0).getAsLong() > time) {
                return last;
            }
            assertTrue(i < 600, "no statistics: " + memFree);
            Thread.sleep(100);
        }
    }

    private JsonObject await(String path, Predicate<JsonObject> condition) throws Exception {
        for (int i = 0; ; i++) {
            JsonObject answer = json(rest.get(path).body());
            if (condition.test(answer)) {
                return answer;
            }
            assertTrue(i < 600, path + ": " + answer);
            Thread.sleep(100);
        }
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
