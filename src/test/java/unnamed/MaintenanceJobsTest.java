package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import radio.StandInRadio;
import updates.StandInUpdateServer;

/**
 * As a user runs them over the REST API of the production server (a fresh schema of the test
 * database, free ports): firmware from the update server stand-in and an uploaded image installed
 * on a stand-in radio, database and configuration backups, and the data cleanup.
 */
class MaintenanceJobsTest {
    static final String OLD = "XM.ar7240.v6.3.6.33330.210818.1900";
    static final String DOWNLOADED = "XM.ar7240.v6.3.11.33396.230425.1742";
    static final String UPLOADED = "XM.ar7240.v6.3.12.33400.230601.1200";

    @TempDir
    Path dir;
    ServerTestSupport rest;
    StandInRadio radio;
    HttpServer updates;

    @BeforeEach
    void freshDatabase() throws Exception {
        rest = new ServerTestSupport();
    }

    @AfterEach
    void stop() throws Exception {
        if (radio != null) {
            radio.close();
        }
        if (updates != null) {
            updates.stop(0);
            System.clearProperty("update.server");
        }
        ServerTestSupport.stop();
    }

    @Test
    void firmwareFromTheUpdateServerAndAnUploadedImageAreInstalledOnTheRadio() throws Exception {
        Files.createDirectories(dir.resolve("updates"));
        Files.write(dir.resolve("updates/fw.bin"), image(DOWNLOADED));
        updates = StandInUpdateServer.start(dir.resolve("updates"), 0);
        System.setProperty("update.server", "http://127.0.0.1:" + updates.getAddress().getPort());
        start();
        String device = discoverRadio();

        JsonObject offered = find(JsonParser.parseString(rest.get("firmwares/latest/check").body()).getAsJsonArray(), "v6.3.11");
        runTask(json(rest.post("firmwares/download", "[" + offered.get("id") + "]").body()).get("id").getAsString());
        HttpResponse<String> upload = rest.upload("firmwares/upload", "file", "fw.bin", image(UPLOADED));
        assertEquals(201, upload.statusCode(), upload.body());
        JsonArray firmwares = JsonParser.parseString(rest.get("firmwares").body()).getAsJsonArray();
        assertEquals(image(DOWNLOADED).length, find(firmwares, "v6.3.11").get("size").getAsInt());
        assertEquals(json(upload.body()).get("user_id"), find(firmwares, "v6.3.12").get("user_id"));
        assertEquals(OLD, radio.firmware());
        runTask("{\"name\":\"update_group_firmware\",\"args\":{\"firmwares\":{\"" + device + "\":\"v6.3.12\"}}}");
        assertEquals(UPLOADED, radio.firmware());
    }

    @Test
    void databaseBackupIsListedDownloadedAndRestoredAndDeviceConfigurationBackupsAreRead() throws Exception {
        start();
        int groups = AirServerLauncher.getServer().getGroupsNode().id;
        rest.post("views/groups", "{\"type\":\"folder\",\"name\":\"North\",\"parentId\":" + groups + "}");
        String backup = json(rest.post("backups", "").body()).get("id").getAsString();
        assertTrue(rest.get("backups").body().contains("{\"id\":" + backup + ","));
        HttpResponse<byte[]> file = rest.download("backups/" + backup + "/download");
        assertEquals("PGDMP", new String(file.body(), 0, 5, StandardCharsets.US_ASCII));

        rest.post("views/groups", "{\"type\":\"folder\",\"name\":\"South\",\"parentId\":" + groups + "}");
        assertEquals(204, rest.post("backups/" + backup + "/restore", "").statusCode());
        String restored = null;
        for (int i = 0; i < 600 && (restored == null || !restored.contains("North")); i++) {
            Thread.sleep(100);
            try {
                restored = rest.login("admin").statusCode() == 200 ? rest.get("views/groups").body() : null;
            } catch (java.io.IOException stopped) {
                restored = null;
            }
        }
        assertTrue(restored.contains("\"name\":\"North\"") && !restored.contains("\"name\":\"South\""), restored);

        // a monitored radio's configuration is backed up when its heartbeat shows a new one
        String device = discoverRadio();
        runTask("{\"name\":\"start_monitoring\",\"args\":{\"device_ids\":[" + device + "]}}");
        JsonArray configs = new JsonArray();
        for (int i = 0; i < 300 && configs.size() == 0; i++) {
            Thread.sleep(100);
            configs = JsonParser.parseString(rest.post("configuration/info/devices", "[" + device + "]").body()).getAsJsonArray();
        }
        assertEquals(1, configs.size());
        String content = rest.get("configuration/" + configs.get(0).getAsJsonObject().get("id") + "/content").body();
        assertTrue(content.contains("wireless.1.ssid=stand-in"), content);
    }

    @Test
    void dataCleanupDeletesTheStatisticsEventsAndTasksOlderThanThePolicyKeeps() throws Exception {
        start();
        String offered = rest.get("cleanup").body();
        for (String name : new String[] {"statisticsRemovalPolicy", "eventsRemovalPolicy", "tasksRemovalPolicy"}) {
            assertTrue(offered.contains("\"name\":\"" + name + "\""), offered);
        }
        String days = "{\"time\":2,\"timeUnit\":\"DAYS\"}";
        String policy = "{\"name\":\"serverDataRemovalPolicy\",\"isActive\":true,\"interval\":{\"time\":1,\"timeUnit\":\"DAYS\"},"
                + "\"serverDataRemovalPolicies\":[{\"name\":\"statisticsRemovalPolicy\",\"secondsDeleteInterval\":" + days
                + ",\"minutesDeleteInterval\":" + days + ",\"hoursDeleteInterval\":" + days + "},"
                + "{\"name\":\"eventsRemovalPolicy\",\"timeInterval\":" + days + "},"
                + "{\"name\":\"tasksRemovalPolicy\",\"timeInterval\":{\"time\":0,\"timeUnit\":\"DAYS\"}}]}";
        assertEquals(200, rest.post("cleanup", policy).statusCode());
        assertTrue(rest.get("cleanup").body().contains("\"activePolicy\":{"));

        String rows = "SELECT count(*) FROM ac2.seconds_statistics WHERE deviceid = -1 AND timestamp < now() - interval '1 day'";
        String events = "SELECT count(*) FROM ac2.day_events WHERE timestamp < now() - interval '1 day'";
        sql("INSERT INTO ac2.seconds_statistics VALUES (now() - interval '3 days', -1, ''), (now() - interval '30 hours', -1, '');"
                + "INSERT INTO ac2.day_events VALUES (now() - interval '3 days', '')");
        assertEquals(200, rest.post("cleanup/run-now", policy).statusCode());
        String first = json(rest.get("tasks").body()).getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsString();
        runTask(first);
        assertEquals(1, count(rows));
        assertEquals(0, count(events));

        // the next run removes the finished cleanup task
        Thread.sleep(1100);
        assertEquals(200, rest.post("cleanup/run-now", policy).statusCode());
        String tasks = rest.get("tasks").body();
        for (int i = 0; i < 100 && tasks.contains("\"id\":" + first + ","); i++) {
            Thread.sleep(100);
            tasks = rest.get("tasks").body();
        }
        assertTrue(tasks.contains("\"count\":1,"), tasks);
    }

    private void start() throws Exception {
        rest.start(dir.resolve("dbbackups"));
        assertEquals(200, rest.login("admin").statusCode());
    }

    /**
     * Starts a stand-in radio that reports to the server every second, discovers it and gives it
     * its SSH login; returns its device id.
     */
    private String discoverRadio() throws Exception {
        int port = AirServerLauncher.getServer().getServerSettings().getServerPort();
        radio = StandInRadios.start(dir.resolve("radio"), "server=" + Endpoints.buildReportUrl("127.0.0.1", port), "interval=1");
        runTask("{\"name\":\"discovery\",\"args\":{\"ip_range\":\"" + radio.getAddress() + "\",\"scanType\":1}}");
        JsonArray found = json(rest.get("devices").body()).getAsJsonArray("results");
        assertEquals(1, found.size());
        String id = found.get(0).getAsJsonObject().get("deviceId").getAsString();
        runTask("{\"name\":\"check_credentials\",\"args\":{\"credentials\":[{\"id\":" + id
                + ",\"username\":\"admin\",\"password\":\"secret\",\"port\":" + radio.getSshPort() + "}]}}");
        return id;
    }

    /** Starts the task (JSON) or, given its id, waits until it has finished and checks that it succeeded. */
    private void runTask(String task) throws Exception {
        String path = "tasks/" + (task.startsWith("{") ? json(rest.post("tasks", task).body()).get("id").getAsString() : task);
        JsonObject done = json(rest.get(path).body());
        for (int i = 0; i < 1200 && !done.get("status").getAsString().equals("completed"); i++) {
            Thread.sleep(100);
            done = json(rest.get(path).body());
        }
        assertEquals("Success", done.get("result").getAsString(), done.toString());
    }

    private static JsonObject find(JsonArray firmwares, String version) {
        for (JsonElement firmware : firmwares) {
            if (firmware.getAsJsonObject().getAsJsonObject("firmware_version").get("full").getAsString().equals(version)) {
                return firmware.getAsJsonObject();
            }
        }
        throw new AssertionError(version + " not in " + firmwares);
    }

    /** A firmware image of one checked part, in the format FirmwareImageLoader reads. */
    static byte[] image(String name) {
        byte[] kernel = "kernel".getBytes(StandardCharsets.US_ASCII);
        ByteBuffer u = ByteBuffer.allocate(0x10c + 0x38 + kernel.length + 8 + 4);
        u.put("UBNT".getBytes(StandardCharsets.US_ASCII)).put(name.getBytes(StandardCharsets.US_ASCII));
        u.putInt(0x104, ByteUtil.crc32Range(u.array(), 0, 0x104));
        u.position(0x10c).put("PART".getBytes(StandardCharsets.US_ASCII)).put(kernel);
        u.putInt(0x10c + 0x30, kernel.length).putInt(0x10c + 0x34, kernel.length);
        u.position(0x10c + 0x38).put(kernel);
        u.putInt(ByteUtil.crc32Range(u.array(), 0x10c, 0x38 + kernel.length)).putInt(0).put("END.".getBytes(StandardCharsets.US_ASCII));
        return u.array();
    }

    private static Connection connect() throws Exception {
        ServerSettings s = AirServerLauncher.getServer().getServerSettings();
        return DriverManager.getConnection(s.getDbUrl(), s.getDbUserName(), s.getDbUserPassword());
    }

    private static void sql(String statements) throws Exception {
        try (Connection c = connect(); Statement st = c.createStatement()) {
            st.execute(statements);
        }
    }

    private static int count(String query) throws Exception {
        try (Connection c = connect(); Statement st = c.createStatement(); ResultSet r = st.executeQuery(query)) {
            r.next();
            return r.getInt(1);
        }
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
