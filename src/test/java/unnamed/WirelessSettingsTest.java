package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class WirelessSettingsTest {

    /** A device's settings as loadFromDevice leaves them, without a server behind it. */
    private static WirelessSettings load(String model, FirmwareVersion fw, Map<String, String> config) {
        WirelessSettings ws = new WirelessSettings();
        ws.modelName = model;
        ws.firmwareVersion = fw;
        ws.config = new HashMap<>(config);
        ws.originalConfig = new HashMap<>(config);
        ws.settings = new HashMap<>();
        ws.regDomains = new ArrayList<>();
        ws.elementsByKey = new HashMap<>();
        ws.buildSections();
        for (PropertyGroup section : ws.sections) {
            ws.registerElement(section, section);
        }
        return ws;
    }

    private static Map<String, String> config(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void treeReadsTheConfigAndReportsEditsAsAChangeSet() {
        WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                config("sshd.status", "enabled", "sshd.port", "2222", "telnetd.status", "disabled"));
        assertEquals(4, ws.sections.size());
        assertEquals(121, ws.elementsByKey.size());
        assertEquals("2222", ws.getElement(SshPortSetting.KEY).getValue());
        assertTrue(ws.getElement(SshPortSetting.KEY).isAvailable());
        assertFalse(ws.getElement(TelnetPortSetting.KEY).isAvailable());
        assertNull(ws.buildChangeSet());

        ws.getElement(SshPortSetting.KEY).setValue("22");
        ws.getElement(TelnetStatusSetting.KEY).setValue("enabled");
        ChangeSet changes = ws.buildChangeSet();
        assertEquals("2222", changes.origValues.get("sshd.port"));
        assertEquals("2", changes.getPropertyAsText("changesCount"));
        assertTrue(ws.getElement(TelnetPortSetting.KEY).isAvailable());
    }

    @Test
    void settingsRefuseValuesOutsideTheirRules() {
        WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4), config());
        ValidationResult tooSmall = ws.getElement(AirSyncDownSlot.AIRSYNC_DOWN_SLOT_KEY).validate("499");
        assertTrue(tooSmall.isError());
        assertEquals(IntegerRangeValidator.OUT_OF_RANGE_MESSAGE, tooSmall.getMessageCode());
        assertEquals(MessageFormat.format("Value must be from {0} to {1}.", 500, 12000), tooSmall.getText());
        assertTrue(ws.getElement(AirSyncDownSlot.AIRSYNC_DOWN_SLOT_KEY).validate("500").isValid());

        assertTrue(ws.getElement(SshPortSetting.KEY).validate("65536").isError());
        assertTrue(ws.getElement(SshStatusSetting.KEY).validate("maybe").isError());
        assertTrue(ws.getElement(SshStatusSetting.KEY).validate("enabled").isValid());
        assertTrue(ws.getElement(LatitudeSetting.KEY).validate("91").isError());
        assertTrue(ws.getElement(LatitudeSetting.KEY).validate("").isValid());
        assertTrue(ws.getElement(StartupDateSetting.KEY).validate("2024-01-31").isError());
        assertTrue(ws.getElement(StartupDateSetting.KEY).validate("01/31/2024").isValid());
    }

    @Test
    void accountNamesMustDifferWhileTheReadOnlyAccountIsOn() {
        WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                config("users.1.name", "admin", "users.2.name", "guest", "users.2.status", "enabled"));
        ConfigProperty admin = ws.getElement(AdminUsernameSetting.KEY);
        assertEquals(UsernameValidator.NAME_EXISTS_MESSAGE, admin.validate("guest").getMessageCode());
        assertEquals(UsernameValidator.INVALID_USERNAME_MESSAGE, admin.validate("1st").getMessageCode());
        assertTrue(admin.validate("root").isValid());

        ws.getElement(ReadonlyUserStatusSetting.KEY).setValue("disabled");
        assertTrue(admin.validate("guest").isValid());
        assertFalse(ws.getElement(ReadonlyUsernameSetting.KEY).isAvailable());
    }

    @Test
    void anSshKeyWithAnEmptyCommentIsStoredInItsFourFields() {
        WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4), config());
        ws.getElement(SshAuthKeySetting.KEY_1).setValue("enabled|ssh-rsa||AAAAB3NzaC1yc2E");
        assertEquals("ssh-rsa", ws.getConfigValue("sshd.auth.key.1.type"));
        assertEquals("", ws.getConfigValue("sshd.auth.key.1.comment"));
        assertEquals("AAAAB3NzaC1yc2E", ws.getConfigValue("sshd.auth.key.1.value"));
    }

    @Test
    void outputPowerIsLimitedByTheRegulatoryChannelLessAntennaGain() {
        WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4), config("radio.1.chanbw", "20",
                "radio.1.freq", "5180", "radio.1.center.1.freq", "5180", "radio.1.antenna.gain", "13",
                "radio.1.cable.loss", "0"));
        ws.settings.put("radio.1.txpower.max", "26");
        RegdomainChannelEntry channel = new RegdomainChannelEntry();
        channel.channelWidth = 20;
        channel.controlFrequency = 5180;
        channel.centerFrequency = 5180;
        channel.maxPower = 30;
        channel.flags = RegdomainChannelEntry.FLAG_OBEY;
        ws.regDomains.add(channel);

        ConfigProperty txPower = ws.getElement(TxPowerProperty.KEY);
        assertTrue(txPower.validate("17").isValid());
        assertEquals("Value must be less than or equal to 17.", txPower.validate("18").getText());
        assertTrue(txPower.validate("-5").isError());
    }

    @Test
    void theExtensionChannelIsChosenOnlyForAFixedFortyMegahertzChannel() {
        WirelessSettings fixed = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                config("radio.1.chanbw", "40", "radio.1.freq", "5180"));
        assertTrue(fixed.getElement(ExtensionChannelOption.KEY).isEditable());
        WirelessSettings automatic = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                config("radio.1.chanbw", "40", "radio.1.freq", "0"));
        assertFalse(automatic.getElement(ExtensionChannelOption.KEY).isEditable());
    }

    @Test
    void platformChecksFollowTheProductCatalog() {
        // airGateway counts as a quirky (M-series like) platform whatever its firmware
        assertTrue(load("AGW", FirmwareVersion.of(1, 2, 0), config()).hasPlatformQuirks());
        assertFalse(load("R5AC-Lite", FirmwareVersion.of(8, 5, 4), config()).hasPlatformQuirks());
        // the PowerBridge M10 is always an A-band radio, even with an 11ng mode configured
        WirelessSettings pbm10 = load("PBM10", FirmwareVersion.of(6, 1, 0), config("radio.1.ieee_mode", "11nght20"));
        assertEquals(RegdomainChannelEntry.IEEE_MODE_TYPE_A, pbm10.getIeeeModeType());
        assertEquals(RegdomainChannelEntry.IEEE_MODE_TYPE_BG,
                load("N2N", FirmwareVersion.of(6, 1, 0), config("radio.1.ieee_mode", "11nght20")).getIeeeModeType());
    }

    /** Max TX rate before firmware 7: each HT rate is described by a rounded low/high pair. */
    @Test
    void maxTxRatesBeforeFirmware7ShowALowAndAHighRate() {
        WirelessSettings ws = load("NSM5", FirmwareVersion.of(6, 1, 0),
                config("radio.1.ieee_mode", "11naht20", "radio.1.chanbw", "20"));
        List<LVPair> rates = ws.getElement(MaxTxRateOption.RATE_MAX_TX_KEY).getValidValues();
        assertEquals(8, rates.size());
        assertEquals("7", rates.get(0).value);
        assertEquals("MCS 7 - 3.3/3.6", rates.get(0).label);
    }

    /** The radios of one start_monitoring read their board info at once: each finds its MAC. */
    @Test
    void concurrentLookupsOfANewServerFindTheBoardMac() throws Exception {
        Map<String, String> board = config("board.hwaddr", "02:19:4B:2D:28:BE");
        ExecutorService pool = Executors.newFixedThreadPool(3);
        try {
            for (int run = 0; run < 2000; run++) {
                WirelessSettings.legacyKeyMap.clear();
                CyclicBarrier together = new CyclicBarrier(3);
                List<Future<String>> macs = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    macs.add(pool.submit(() -> {
                        together.await();
                        return WirelessSettings.lookupSetting(board, "$board_hwaddr");
                    }));
                }
                for (Future<String> mac : macs) {
                    assertEquals("02:19:4B:2D:28:BE", mac.get(), "run " + run);
                }
            }
        } finally {
            pool.shutdown();
        }
    }

    /** airSelect turned off on a radio loaded with its hop list: the list is cleared and its scan stops. */
    @Test
    void disablingAirSelectClearsTheScanList() {
        WirelessSettings ws = load("NSM5", FirmwareVersion.of(6, 1, 0), config("radio.1.polling", "enabled",
                "radio.1.polling_fh", "1", "wireless.1.scan_list.status", "enabled",
                "wireless.1.scan_list.channels", "5180,5200"));
        ws.getElement(AirSelectSetting.AIRSELECT_STATUS_KEY).setValue("0");
        assertEquals("0", ws.getConfigValue("radio.1.polling_fh"));
        assertEquals("", ws.getConfigValue("wireless.1.scan_list.channels"));
        assertEquals("disabled", ws.getConfigValue("wireless.1.scan_list.status"));
    }

    /** airSelect turned on, given a hop list and turned off again: the scan list before it is back. */
    @Test
    void disablingAirSelectPutsBackTheScanListFromBeforeItWasEnabled() {
        WirelessSettings ws = load("NSM5", FirmwareVersion.of(6, 1, 0), config("radio.1.polling", "enabled",
                "radio.1.polling_fh", "0", "wireless.1.scan_list.status", "enabled",
                "wireless.1.scan_list.channels", "5500"));
        ws.getElement(AirSelectSetting.AIRSELECT_STATUS_KEY).setValue("1");
        ws.getElement(AirSelectFrequencyListSetting.KEY).setValue("5180,5200");
        ws.getElement(AirSelectSetting.AIRSELECT_STATUS_KEY).setValue("0");
        assertEquals("5500", ws.getConfigValue("wireless.1.scan_list.channels"));
    }

    /** Configure: a tab's settings are label/value pairs of its table, each group opening a row. */
    @Test
    void theConfigureTabsLayTheirSettingsOutAsLabelledRows() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
        // two devices of different countries: no regulatory domains are asked of a server
        List<WirelessSettings> devices = new ArrayList<>();
        for (String country : new String[] {"840", "124"}) {
            WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                    config("wireless.1.ssid", "net", "radio.1.countrycode", country));
            ws.device = new Device();
            devices.add(ws);
        }
        DeviceConfig set = new DeviceConfig();
        set.initialize(devices, null);
        ConfigEditor editor = new ConfigEditor(null, set, false);

        editor.rebuildRows();
        editor.refreshRows();

        Connector row = null;
        for (int tab = 0; row == null; tab++) {
            PropertyRowManager rows = new PropertyRowManager();
            rows.rowTable = ControllerClientSessionTest.find(editor.selectTab(tab), TabStrip.class);
            row = rows.findRow(set.getProperty(SsidOption.SSID_KEY));
        }
        List<Widget> cells = row.second.getParent().getChildWidgets();
        Widget label = cells.get(cells.indexOf(row.second) - 1);
        assertEquals("SSID", ((SimpleLabel) label).getText());
        assertEquals(1, ((LayoutConstraint) label.getLayoutData()).type);
        assertEquals(2, ((LayoutConstraint) row.second.getLayoutData()).type);
        assertEquals("net", ((LabelWidget) row.second).getText());
        assertEquals(3, ((LayoutConstraint) cells.get(0).getLayoutData()).type);
    }

    /** Configure two radios whose SSIDs differ: the SSID field says so and can take a new one. */
    @Test
    void aSettingWhoseValuesDifferShowsAnEnabledPlaceholder() {
        HardwareItem.initStaticProps();
        Device.initDeviceStaticProps();
        List<WirelessSettings> devices = new ArrayList<>();
        String[][] radios = {{"north", "840"}, {"south", "124"}};
        for (String[] radio : radios) {
            WirelessSettings ws = load("R5AC-Lite", FirmwareVersion.of(8, 5, 4),
                    config("wireless.1.ssid", radio[0], "radio.1.countrycode", radio[1]));
            ws.device = new Device();
            devices.add(ws);
        }
        DeviceConfig set = new DeviceConfig();
        set.initialize(devices, null);

        PropertyValueField field = new PropertyValueField(set.getProperty(SsidOption.SSID_KEY));

        assertEquals("<< differs >>", field.getText());
        assertTrue(field.isEnabled());
    }
}
