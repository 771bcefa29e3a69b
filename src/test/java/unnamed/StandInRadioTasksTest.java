package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The device tasks, run by the server's task executor, work over SSH on the stand-in radio. */
class StandInRadioTasksTest {

    private static List<Device> devices(StandInServer s) {
        return List.of(s.device);
    }

    @Test
    void credentialsCheckAndPingFromTheRadio(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            CredentialsCheckTask check = new CredentialsCheckTask();
            check.addNodes(devices(s), s.server, true);
            assertEquals(1, s.run(check).getResult());

            PingTask ping = new PingTask();
            ping.setToNode(s.device);
            ping.setPingCount(2);
            ping.addNodes(devices(s), s.server, true);
            assertEquals(1, s.run(ping).getResult());
            assertEquals(2, ping.getItems().get(0).numPinged);
            // the text that the client's Tasks tab shows for the task
            assertEquals("Ping finished for 1 device(s)", ping.getTaskMessage().getText());

            SpeedTask speed = new SpeedTask();
            speed.startWith(devices(s), s.server, true);
            speed.setToNode(s.device);
            speed.setDuration(2);
            speed.setType(SpeedTask.TYPE_TX);
            s.run(speed);
            assertEquals(2, speed.getItems().get(0).getStatus(), String.valueOf(speed.getItems().get(0).getStatusMessage()));
        }
    }

    @Test
    void parallelTaskItemsReadTheStoredLogin(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            ExecutorService items = Executors.newFixedThreadPool(4);
            try {
                List<Future<String>> reads = new ArrayList<>();
                for (int i = 0; i < 200; i++) {
                    reads.add(items.submit(() -> s.server.getItem(s.device.id).getPassword()));
                }
                for (Future<String> read : reads) {
                    assertEquals("secret", read.get(30, TimeUnit.SECONDS));
                }
            } finally {
                items.shutdownNow();
            }
        }
    }

    @Test
    void addToUnmsWritesTheKeyToTheRadio(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            String key = "wss://unms.example.com:443+AbCdEfGhIjKlMnOpQrStUvWxYz0123456789+allowSelfSignedCertificate";
            AddToUnmsTask unms = new AddToUnmsTask();
            unms.createComebackMessage(key);
            unms.addNodes(devices(s), s.server, true);
            assertEquals(1, s.run(unms).getResult());
            assertEquals(key, s.radio.config("unms.uri"));
        }
    }

    @Test
    void rebootRestartsTheRadio(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            // up for 3 s before the reboot, so only a reboot gives an uptime within the task's time
            Thread.sleep(3000);
            RebootTask reboot = new RebootTask();
            reboot.addNodes(devices(s), s.server, true);
            long start = System.currentTimeMillis();
            assertEquals(1, s.run(reboot).getResult());
            assertTrue(s.radio.uptime() <= (System.currentTimeMillis() - start) / 1000 + 1);
        }
    }

    @Test
    void configureChangesASettingAndRestoreBringsTheBackupBack(@TempDir Path dir) throws Exception {
        try (StandInServer s = new StandInServer(dir)) {
            ConfigureTask fetch = new ConfigureTask();
            fetch.addNodes(devices(s), s.server, true);
            assertEquals(1, s.run(fetch).getResult());
            ConfigurationBackup backup = s.server.getBackup(s.device.getConfigBackupId());
            String config = new String(ByteUtil.gunzip(backup.configContentGzipped), StandardCharsets.UTF_8);
            assertTrue(config.contains("wireless.1.ssid=stand-in\n"), config);
            // a client whose backups are all known asks for none by id
            assertTrue(s.server.queryEvents(List.of(), List.of(), List.of()).backups.isEmpty());

            ConfigureTask configure = new ConfigureTask();
            configure.addNodes(devices(s), s.server, true);
            configure.setFetchStage(false);
            configure.setModdedConfigs(Map.of(String.valueOf(s.device.id), config.replace("wireless.1.ssid=stand-in", "wireless.1.ssid=backhaul")
                    .replace("resolv.host.1.name=stand-in", "resolv.host.1.name=relay").getBytes(StandardCharsets.UTF_8)));
            assertEquals(1, s.run(configure).getResult());
            assertEquals("backhaul", s.radio.config("wireless.1.ssid"));
            // the heartbeats' new configuration checksum brings the new values to the device
            for (int i = 0; !"relay".equals(s.device.getHostname()); i++) {
                assertTrue(i < 100, "device name not updated");
                Thread.sleep(100);
            }
            assertEquals("backhaul", s.device.getEssid());

            assertEquals(1, s.run(new RestoreTask(List.of(backup), s.server)).getResult());
            assertEquals("stand-in", s.radio.config("wireless.1.ssid"));
        }
    }
}
