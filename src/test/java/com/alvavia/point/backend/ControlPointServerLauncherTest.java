package com.alvavia.point.backend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FieldRegistry.ID_LOAD_AVG;
import static unnamed.FieldRegistry.ID_MEM_FREE;
import static unnamed.FieldRegistry.ID_PING_LATENCY;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.FieldSet;

import java.io.IOException;
import java.net.ConnectException;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AirControlServer;
import unnamed.ClientUpdater;
import unnamed.ControllerClientSession;
import unnamed.FieldLookup;
import unnamed.RemoteDeviceApi;
import unnamed.RpcClient;
import unnamed.ServerController;
import unnamed.ServerProfile;
import unnamed.TimeUtil;

/** The production server started in this JVM on a fresh schema of the test database. */
class ControlPointServerLauncherTest {
    @TempDir
    Path backups;
    ServerTestSupport rest;

    @BeforeEach
    void freshDatabase() throws Exception {
        rest = new ServerTestSupport();
    }

    @AfterEach
    void stop() throws Exception {
        ServerTestSupport.stop();
    }

    private void start() {
        rest.start(backups);
    }

    @Test
    void freshDatabaseLetsTheAdminLogInAndListDevices() throws Exception {
        // a server stopped before in this JVM, its database dropped, leaves nothing to the new one
        start();
        ServerTestSupport.stop();
        start();
        assertEquals(401, rest.login("wrong").statusCode());
        HttpResponse<String> login = rest.login("admin");
        assertEquals(200, login.statusCode());
        assertTrue(login.body().contains("\"hasDefaultPassword\":true"), login.body());
        // what reconnecting a device rests on
        assertEquals(4, AirServerLauncher.getServer().getServerSettings().getReconnectSchedule().length);
        HttpResponse<String> devices = rest.get("devices");
        assertEquals(200, devices.statusCode());
        assertTrue(devices.body().startsWith("{\"results\":[],\"count\":0"), devices.body());
        // the chart sets the client charts with: a first one, and the ping latency alone
        List<FieldSet> chartSets = AirServerLauncher.getServer().getFieldSets();
        assertEquals(Arrays.asList(ID_LOAD_AVG, ID_MEM_FREE), kinds(chartSets.get(0)));
        assertTrue(chartSets.stream().anyMatch(set -> kinds(set).equals(Arrays.asList(ID_PING_LATENCY))));
        for (FieldSet set : chartSets) {
            set.getFields().forEach(field -> assertEquals(field.fieldKind, FieldLookup.getTaggedField(field.fieldId).kind));
        }
        // HTTPS, like HTTP, is on the bound address only
        assertThrows(ConnectException.class, () -> rest.servedCertificate("127.0.0.2"));
    }

    /** Without bind addresses the server is on every local address, loopback too, and its watcher sees no change. */
    @Test
    void everyLocalAddressTakesLoopbackAndStaysBound() throws Exception {
        new ControlPointServerLauncher() {
            @Override
            protected AirControlServer createServer() {
                AirControlServer server = rest.configure(super.createServer(), backups);
                server.getServerSettings().getBindToToIps().clear();
                return server;
            }
        }.run(new String[0]);
        assertEquals(200, rest.login("admin").statusCode());
        List<String> bound = AirServerLauncher.getServer().getConnectionIds();
        Thread.sleep(3500);
        assertSame(bound, AirServerLauncher.getServer().getConnectionIds());
    }

    /** A keystore uploaded with its password is served by HTTPS after the restart; a wrong one is refused. */
    @Test
    void uploadedCertificateIsServedAfterTheRestart() throws Exception {
        Path web = backups.resolve("web");
        try (Stream<Path> files = Files.walk(Paths.get("web"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, web.resolve(Paths.get("web").relativize(file).toString()));
            }
        }
        Path keystore = backups.resolve("upload.p12");
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "server",
                "-keyalg", "RSA", "-dname", "CN=upload.test", "-storetype", "PKCS12", "-keystore", keystore.toString(),
                "-storepass", "s3cret").inheritIO().start().waitFor();
        System.setProperty("jetty.base", web.toString());
        try {
            start();
            rest.login("admin");
            byte[] data = Files.readAllBytes(keystore);
            String path = "settings/ssl/upload-certificate";
            assertTrue(rest.upload(path, "certificate", "server.p12", data, "password=wrong").body().contains("\"code\":\"certificate_password_error\""));
            assertTrue(rest.upload(path, "certificate", "server.pem", "-----BEGIN CERTIFICATE-----\n".getBytes(), "password=s3cret")
                    .body().contains("\"code\":\"certificate_file_error\""));
            assertEquals(204, rest.upload(path, "certificate", "server.p12", data, "password=s3cret").statusCode());
            assertEquals("CN=localhost", rest.servedCertificate("127.0.0.1"));

            rest.post("settings/server-restart", "");
            String served = null;
            for (int i = 0; i < 300 && !"CN=upload.test".equals(served); i++) {
                Thread.sleep(100);
                try {
                    served = rest.servedCertificate("127.0.0.1");
                } catch (IOException restarting) {
                    served = null;
                }
            }
            assertEquals("CN=upload.test", served);
        } finally {
            // the next server takes web/ again
            System.clearProperty("jetty.base");
        }
    }

    @Test
    void newMetricSetIsListed() throws Exception {
        start();
        rest.login("admin");
        HttpResponse<String> added = rest.post("metric-sets", "{\"name\":\"Load\",\"fields\":[{\"fieldKind\":7}]}");
        assertEquals(200, added.statusCode(), added.body());
        HttpResponse<String> sets = rest.get("metric-sets");
        assertTrue(sets.body().contains("\"name\":\"Load\",\"description\":\"CPU Load as Red\""), sets.body());
    }

    private static Device addDevice(AirControlServer server) {
        Device device = new Device();
        device.setPlatform("R5N-GPS");
        device.setParent(server.getTopologyRoot());
        server.expandNode(device);
        return device;
    }

    /** DebugTestRunner, run where the stopped server ran, lays out its beams on a database with a device. */
    @Test
    void debugRunnerPrintsItsBeamsOnADatabaseWithADevice() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        addDevice(server);
        server.suspend();
        ServerSettings s = server.getServerSettings();
        Files.write(backups.resolve("ac_server.properties"), Arrays.asList("dbUrl=" + s.getDbUrl(), "dbUserName=" + s.getDbUserName(),
                "dbUserPassword=" + s.getDbUserPassword(), "serverPort=" + s.getServerPort(), "managementPort=" + s.getServerPort(),
                "sslPort=" + rest.sslPort, "bindAddresses=127.0.0.1"));
        Files.createSymbolicLink(backups.resolve("web"), Paths.get("web").toAbsolutePath());
        Process runner = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-Dac.log.level=DEBUG",
                "-cp", System.getProperty("java.class.path"), "unnamed.DebugTestRunner").directory(backups.toFile()).redirectErrorStream(true).start();
        String output = new String(runner.getInputStream().readAllBytes());
        assertTrue(output.contains("ang1 170.0"), output);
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
    void tasksStartedInTheSameSecondAreAllListed() throws Exception {
        start();
        rest.login("admin");
        // three tasks in a row: at least two of them start in the same second
        for (int i = 0; i < 3; i++) {
            rest.post("tasks", "{\"name\":\"ping\",\"args\":{\"device_ids\":[],\"branchId\":"
                    + AirServerLauncher.getServer().getTopologyRoot().id + "}}");
        }
        String tasks = rest.get("tasks").body();
        assertTrue(tasks.contains("\"count\":3,"), tasks);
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

    /** Renaming a subdivided device group, with only its name in the PATCH, keeps its subdivision. */
    @Test
    void renamingASubdividedGroupKeepsItsSubdivision() throws Exception {
        start();
        rest.login("admin");
        String group = rest.post("views/groups", "{\"type\":\"device_group\",\"name\":\"Sites\",\"inclusionType\":\"all\","
                + "\"groupBy\":\"none\",\"subgroupExpression\":\"essid = \\\"\\\"\",\"parentId\":"
                + AirServerLauncher.getServer().getGroupsNode().id + "}").body();
        String id = group.replaceAll(".*\"groupId\":(\\d+),.*", "$1");

        String renamed = rest.patch("views/groups/" + id, "{\"name\":\"Sites North\"}").body();

        assertTrue(renamed.contains("\"subgroupExpression\":\"essid = \\\"\\\"\"") && renamed.contains("\"name\":\"Sites North\""), renamed);
    }

    /** The restart of Server Settings and a database backup's restore: the device is listed once. */
    @Test
    void restartAndRestoreListTheDeviceOnce() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        addDevice(server);
        rest.login("admin");
        rest.post("backups", "");
        // the watcher of the backups folder adds the backup's node
        for (int i = 0; i < 100 && server.getBackupGroup().getChildren().isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.restore(server.getBackupGroup().getChildren().get(0).id);
        rest.login("admin");
        assertTrue(rest.get("devices").body().contains("\"count\":1,"));
        server.restart();
        rest.login("admin");
        assertTrue(rest.get("devices").body().contains("\"count\":1,"));
    }

    /** Database Backup's Restore in the client: the call returns, then the connection drops as the server restarts. */
    @Test
    void theClientsRestoreReturnsBeforeTheConnectionDrops() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        rest.login("admin");
        rest.post("backups", "");
        for (int i = 0; i < 100 && server.getBackupGroup().getChildren().isEmpty(); i++) {
            Thread.sleep(50);
        }
        RpcClient rpc = new RpcClient("127.0.0.1", server.getServerSettings().getServerPort(), new ClientUpdater(new ServerProfile("admin", "admin")) {
            public void showMessage(String message, boolean autoFade) {
            }

            public void showMessageWithAction(String message, Runnable action) {
            }
        });
        rpc.start();
        RemoteDeviceApi api = (RemoteDeviceApi) rpc.getProxy("ac", RemoteDeviceApi.class);
        api.compareVersion("admin", "admin");

        new ControllerClientSession(api, rpc, false).removeBackup(server.getBackupGroup().getChildren().get(0).id);

        // the calling thread is not interrupted by the drop
        for (int i = 0; i < 100 && rpc.isConnected(); i++) {
            Thread.sleep(50);
        }
        assertFalse(rpc.isConnected());
        int login = 0;
        for (int i = 0; i < 300 && login != 200; i++) {
            Thread.sleep(100);
            try {
                login = rest.login("admin").statusCode();
            } catch (IOException restarting) {
                login = 0;
            }
        }
        assertEquals(200, login);
    }

    /** Users' Remove of one user: only that login goes, the admin and the other users still log in. */
    @Test
    void removingOneUserLeavesTheOtherLogins() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        ServerController controller = (ServerController) server.getBackend();
        for (String name : new String[] {"north", "south"}) {
            controller.assignUser(new User(name), "Pass#" + name, server.findUserByName("admin").getRoleId());
        }
        controller.setUpdateInterval(server.findUserByName("north").id);
        String login = "{\"username\":\"%s\",\"password\":\"Pass#%<s\",\"eulaAccepted\":true}";
        assertEquals(401, rest.post("login", String.format(login, "north")).statusCode());
        assertEquals(200, rest.post("login", String.format(login, "south")).statusCode());
        rest.post("logout", "");
        assertEquals(200, rest.login("admin").statusCode());
    }

    /** A tag made in the client has its creation time, and its devices and their backups after a restart. */
    @Test
    void aTagKeepsItsTimeAndItemsOverARestart() throws Exception {
        start();
        AirControlServer server = AirServerLauncher.getServer();
        Device device = addDevice(server);
        device.setConfigBackupId(5);
        int id = server.getBackend().countTagged(new Tag("before update", "admin", Arrays.asList(device), server));
        server.restart();
        Tag tag = server.getNodeById(id);
        assertTrue(Math.abs(TimeUtil.nowSeconds() - tag.getTime()) < 60, "time " + tag.getTime());
        assertEquals(device.id, tag.getItems().get(0).retention);
        assertEquals(5, tag.getItems().get(0).maxBackups);
        assertTrue(Math.abs(tag.getTime() - tag.getItems().get(0).backupTime) < 60, "tag date " + tag.getItems().get(0).backupTime);
    }
}
