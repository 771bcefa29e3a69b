package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.backend.ServerTestSupport;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.tasks.EmailTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mail.StandInMailServer;

/**
 * Automation rules on the production server started in this JVM on a fresh schema of the test
 * database: a rule made over REST is evaluated on a device's heartbeat values and raises an alert,
 * listed and acknowledged over REST, sent to a client's session, and its e-mail action reaches the
 * stand-in mail server.
 */
class RuleAlertsTest {
    @TempDir
    Path backups;
    ServerTestSupport rest;
    AirControlServer server;
    Device device;

    @BeforeEach
    void start() throws Exception {
        rest = new ServerTestSupport();
        server = rest.start(backups);
        assertEquals(200, rest.login("admin").statusCode());

        device = new Device();
        device.setPlatform("R5N-GPS");
        device.setHostname("roof");
        device.setMac("02:00:00:00:00:01");
        device.setParent(server.getTopologyRoot());
        server.expandNode(device);
        ProductCatalog.getInstance().getRegistryFor(device.getPlatform()).updateDevice(device);
        // monitored and heartbeating
        device.setHeartbeatInterval(60);
        device.setStatus(HardwareItem.STATUS_HEARTBEATING);
        server.collapseNode(device);
    }

    @AfterEach
    void stop() throws Exception {
        ServerTestSupport.stop();
    }

    /** A heartbeat's status data, taken as the heartbeat servlet takes it, gives the device its values. */
    private void heartbeat(String values) {
        byte[] status = ("deviceName=roof,deviceId=1\r\nfirmwareVersion=XM.v6.3.6\r\napMac=02:00:00:00:00:02\r\n" + values + "\r\n")
                .getBytes(StandardCharsets.US_ASCII);
        ServerController controller = (ServerController) server.getBackend();
        HeartbeatServlet.handleHeartbeatData(device, HeartbeatServlet.VERSION_STATUS, 1, status, controller,
                TimeUtil.nowSeconds(), null, server);
        controller.flushRecords();
    }

    private JsonArray alerts() throws Exception {
        return JsonParser.parseString(rest.get("alerts").body()).getAsJsonObject().getAsJsonArray("results");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int awaitOneAlert() throws Exception {
        await(() -> {
            try {
                return alerts().size() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return alerts().get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    void ruleRaisesAnAlertThatIsListedAndAcknowledged() throws Exception {
        heartbeat("memFree=500");
        assertEquals(200, rest.post("rules", "{\"name\":\"Low memory\",\"expression\":\"memFree~current < 1000\",\"alertType\":0}").statusCode());

        int first = awaitOneAlert();
        String alert = alerts().get(0).toString();
        assertTrue(alert.contains("\"deviceId\":" + device.id) && alert.contains("\"type\":\"critical\"")
                && alert.contains("\"ruleName\":\"Low memory\""), alert);

        // repeat "All Alerts are Acknowledged": once acknowledged, the next pass raises it again
        assertEquals(204, rest.post("alerts/delete", "[" + first + "]").statusCode());
        server.getSettingsFactory().evaluateRules();
        assertNotEquals(first, awaitOneAlert());

        // a device back in range raises nothing after the acknowledgement
        heartbeat("memFree=5000");
        rest.post("alerts/delete", "[" + alerts().get(0).getAsJsonObject().get("id").getAsInt() + "]");
        server.getSettingsFactory().evaluateRules();
        assertEquals(0, alerts().size());
    }

    /** A group rule still raises its alert when the group lists a device removed since it was added. */
    @Test
    void groupRuleSkipsADeviceNoLongerThere() throws Exception {
        DevicesGroup group = new DevicesGroup("Roof");
        group.setInclusionType(DevicesGroup.INCLUDE_TYPE_MANUAL);
        group.setDevIdsList(new ArrayList<>(Arrays.asList(device.id + 1000, device.id)));
        group.setParent(server.getGroupsNode());
        server.expandNodeAt(group, 0);
        heartbeat("memFree=500");

        rest.post("rules", "{\"name\":\"Roof\",\"expression\":\"isGroupMember(" + group.id + ")\",\"alertType\":0}");

        awaitOneAlert();
    }

    /** Repeat after a time: while the interval has not passed, the active alert is not repeated. */
    @Test
    void ruleRepeatsOnlyAfterItsInterval() throws Exception {
        heartbeat("memFree=500");
        rest.post("rules", "{\"name\":\"Low memory\",\"expression\":\"memFree~current < 1000\",\"repeatType\":2,\"repeatInterval\":3600}");
        awaitOneAlert();

        server.getSettingsFactory().evaluateRules();
        server.getSettingsFactory().evaluateRules();

        assertEquals(1, alerts().size());
    }

    /** A partial update over REST changes the rule without sending its expression again. */
    @Test
    void ruleUpdateWithoutExpressionKeepsIt() throws Exception {
        String created = rest.post("rules", "{\"name\":\"Low memory\",\"expression\":\"memFree~current < 1000\"}").body();
        int id = JsonParser.parseString(created).getAsJsonObject().get("id").getAsInt();

        assertEquals(200, rest.patch("rules/" + id, "{\"repeatType\":2,\"repeatInterval\":600}").statusCode());

        assertTrue(rest.get("rules").body().contains("\"repeatType\":2,\"repeatInterval\":600"));
        assertTrue(rest.get("rules").body().contains("memFree~current \\u003c 1000"));
    }

    @Test
    void ruleActionMailsTheMailServer() throws Exception {
        try (StandInMailServer mail = new StandInMailServer(0)) {
            assertEquals(200, rest.patch("settings/smtp", "{\"host\":\"127.0.0.1\",\"port\":" + mail.getPort()
                    + ",\"auth_type\":\"none\",\"from_email\":\"netman@example.com\"}").statusCode());
            assertTrue(rest.get("rules/config").body().contains("\"templates\":[]"));
            // a task template as the client's rule editor offers it
            EmailTask template = new EmailTask();
            template.initTaskTemplate(server);
            template.setEmail("ops@example.com");
            template.setParent(server.getTaskTemplates());
            server.expandNode(template);
            assertTrue(rest.get("rules/config").body().contains("\"type\":\"EmailTask\""));
            heartbeat("memFree=500");

            rest.post("rules", "{\"name\":\"Low memory\",\"expression\":\"memFree~current < 1000\",\"tasks\":[{\"taskTemplateId\":"
                    + template.id + ",\"startDelay\":0,\"fields\":[]}]}");

            await(() -> mail.messages.size() == 1);
            StandInMailServer.Mail sent = mail.messages.get(0);
            assertEquals("netman@example.com", sent.from);
            assertEquals("ops@example.com", sent.to.get(0));
            // the device is named as the device list names it
            String name = JsonParser.parseString(rest.get("devices/" + device.id).body()).getAsJsonObject()
                    .getAsJsonObject("summary").get("deviceNodeName").getAsString();
            assertTrue(sent.text.contains("Subject: " + template.getSubjectPrefix() + " Low memory on " + name + "\r\n"), sent.text);
            assertTrue(sent.text.contains("Rule 'Low memory' has been triggered by the following device(s)\r\n\r\n   "
                    + name + " status online\r\n"), sent.text);
        }
    }

    @Test
    void sendTestEmailOverRest() throws Exception {
        try (StandInMailServer mail = new StandInMailServer(0)) {
            rest.patch("settings/smtp", "{\"host\":\"127.0.0.1\",\"port\":" + mail.getPort()
                    + ",\"auth_type\":\"none\",\"from_email\":\"netman@example.com\"}");

            assertEquals(204, rest.post("settings/smtp/send", "{\"to_mail\":\"ops@example.com\"}").statusCode());

            assertTrue(mail.messages.get(0).text.contains("Subject: Test message\r\n"));
        }
        // with the mail server gone the error is the mail error, not the recipient
        String error = rest.post("settings/smtp/send", "{\"to_mail\":\"ops@example.com\"}").body();
        assertTrue(error.contains("connect to host, port: 127.0.0.1"), error);
    }

    /**
     * A client's session logged in as admin, once a rule's alert has reached it; the server's news
     * run on a thread of their own, as on the window's.
     */
    private ControllerClientSession sessionWithAnAlert() throws Exception {
        ServerProfile profile = new ServerProfile("admin", "admin");
        RpcClient rpc = new RpcClient("127.0.0.1", server.getServerSettings().getServerPort(), new ClientUpdater(profile) {
            public void showMessage(String message, boolean autoFade) {
            }

            public void showMessageWithAction(String message, Runnable action) {
            }
        });
        rpc.start();
        RemoteDeviceApi api = (RemoteDeviceApi) rpc.getProxy("ac", RemoteDeviceApi.class);
        assertNotEquals(0, api.compareVersion("admin", "admin"));
        ControllerClientSession session = new ControllerClientSession(api, rpc, false);
        ExecutorService window = Executors.newSingleThreadExecutor();
        session.setListener(new TaskRunner() {
            public boolean isFullscreen() {
                return false;
            }

            public void reapplyFullscreen() {
            }

            public void execute(Runnable task, boolean force) {
                window.execute(task);
            }
        });
        session.setCredentials(profile);
        session.initSession(MainController.getInstance());
        heartbeat("memFree=500");
        rest.post("rules", "{\"name\":\"Low memory\",\"expression\":\"memFree~current < 1000\"}");
        await(() -> session.getNodeRegistry().getAlerts().size() == 1);
        return session;
    }

    @Test
    void alertReachesAConnectedClientSession() throws Exception {
        ControllerClientSession session = sessionWithAnAlert();
        try {
            assertEquals(device.id, session.getNodeRegistry().getAlerts().get(0).getDevId());
        } finally {
            session.getConnection().close();
        }
    }

    /** Alerts tab > Acknowledge: the server's answer comes while the list is held, so the alert leaves it at once. */
    @Test
    void anAcknowledgedAlertLeavesTheClientAtOnce() throws Exception {
        ControllerClientSession session = sessionWithAnAlert();
        try {
            long start = System.currentTimeMillis();

            session.getNodeRegistry().removeAlerts(new ArrayList<>(session.getNodeRegistry().getAlerts()));

            assertTrue(System.currentTimeMillis() - start < 1000);
            assertEquals(0, session.getNodeRegistry().getAlerts().size());
            assertEquals(0, alerts().size());
        } finally {
            session.getConnection().close();
        }
    }
}
