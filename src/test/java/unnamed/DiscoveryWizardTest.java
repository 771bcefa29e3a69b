package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscoveryWizardTest {

    @TempDir
    Path dir;

    @BeforeAll
    static void registerModelClasses() {
        // as the client does when it starts (MainFrame.start)
        AppVersionLoader.initDevices();
    }

    @Test
    void remembersTheServerAndUserOfTheLastLogin() {
        File file = dir.resolve("client/settings").toFile();
        DiscoveryWizard wizard = new DiscoveryWizard(null, file);
        assertEquals("", wizard.settings.getLogin());

        wizard.settings.setLogin("controller.example:7000");
        wizard.settings.setName("admin");
        wizard.saveSettings();

        ServerProfile loaded = new DiscoveryWizard(null, file).settings;
        assertEquals("controller.example:7000", loaded.getLogin());
        assertEquals("admin", loaded.getName());
    }

    /** The list that the discovery's progress shows starts empty and takes the devices found. */
    @Test
    void theFoundDevicesListStartsEmpty() {
        PanelStub found = new PanelStub(new DiscoveryWizard(null, dir.resolve("settings").toFile()));
        assertEquals(0, found.getCount());

        found.getNodes().add(new com.alvavia.ac.model.nodes.Device());

        assertEquals(1, found.getCount());
    }

    @Test
    void anUnreadableSettingsFileGivesAnEmptyProfile() throws Exception {
        File file = dir.resolve("settings").toFile();
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});

        assertEquals("", DiscoveryWizard.loadSettings(file).getName());
    }

    @Test
    void ignoringDevicesAnswersTheRequestWithIgnoredEntries() {
        List<Object[]> calls = new ArrayList<>();
        RemoteDeviceApi api = (RemoteDeviceApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RemoteDeviceApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("applyEntries")) {
                        calls.add(args);
                    }
                    return null;
                });
        DiscoveryWizard wizard = new DiscoveryWizard(null, dir.resolve("settings").toFile());
        wizard.client = new ControllerClientSession(api, null, false);
        StatusReport report = new StatusReport();
        report.sequence = 42;
        DeviceSshSettings entry = new DeviceSshSettings();
        entry.keyEntry = new DeviceCredentials(5);
        List<DeviceSshSettings> entries = new ArrayList<>();
        entries.add(entry);

        assertTrue(wizard.authorizeDevices(entries, report, true));

        assertTrue(entry.ignoreDevice);
        assertEquals(1, calls.size());
        assertSame(entries, calls.get(0)[0]);
        assertEquals(42, calls.get(0)[1]);
    }
}
