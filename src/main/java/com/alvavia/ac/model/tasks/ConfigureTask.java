/*
 * Runs device configuration in two stages that share one task object. With fetchStage set, the
 * task starts on creation and retrieves each device's current configuration over SSH, or marks it
 * retrieved when a stored backup suffices, then commits the devices. With fetchStage cleared, it
 * uploads each device's modified configuration and activates the uploads in batches. Activation
 * records pending SSH-port or admin-name changes, updates remembered credentials and waits for
 * devices to come back online. Bulky state is kept as encoded byte arrays that are decoded on
 * demand, and persistence uses tags 41 to 47 in saveAsBinary and loadFromBinary.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.model.nodes.Device;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BinaryCodec;
import unnamed.ByteUtil;
import unnamed.ConfigureTaskSet;
import unnamed.CountLabel;
import unnamed.BatchPlanner;
import unnamed.DeviceConfig;
import unnamed.DeviceCredentials;
import unnamed.DeviceProber;
import unnamed.EncodedBytesOne;
import unnamed.IndexedNotification;
import unnamed.MacMismatchError;
import unnamed.ModelVisitor;
import unnamed.ProductCatalog;
import unnamed.LocalizedMessage;

public class ConfigureTask extends DeviceMultiItemTask<ConfigureTaskItem> {

    /**
     * Chooses between the fetch stage and the upload/activate stage. It defaults to true, so a
     * freshly built task fetches first and starts on its own.
     */
    @Expose
    private boolean fetchStage = true;
    /**
     * Holds a DeviceConfig encoded with BinaryCodec under tag 1, which getAgrModel decodes afresh
     * on each call.
     */
    @Expose
    private byte[] serAgrModel;
    /**
     * Holds a gzip of an encoded map from the decimal device id to config bytes, and is set to
     * null once the upload step has run.
     */
    @Expose
    private byte[] serModdedConfigs;
    /**
     * Holds the cached encoding of changeSets. saveAsBinary fills it only when empty, and
     * setChangeSets clears it so the next save re-encodes.
     */
    @Expose
    public byte[] serChangeSets;
    /**
     * Each property key is found as plain text in a config, and its value runs to the next
     * newline.
     */
    private static final String SSH_PORT_PROP = "sshd.port=";
    private static final String ADMIN_USER_PROP = "users.1.name=";

    /**
     * Holds the password in encrypted form, and only applyAdminCredentials decrypts it.
     */
    @Expose
    private byte[] newAdminPasswd;
    /**
     * Not persisted: compareConfiguration overwrites it for each compared device, so
     * applyAdminCredentials sees the name parsed from the most recently compared configuration.
     */
    private String adminUserName;

    @Expose
    private List<ChangeSet> changeSets;
    @Expose
    private boolean testMode;
    /**
     * Used both as the device flag value in test mode and as the priority of the ConfigureTaskSet
     * sent after comeback.
     */
    @Expose
    private int testModeDuration;

    public ConfigureTask() {
    }

    /**
     * Shares the other task's item list object, and every other field keeps its default, so
     * fetchStage is true.
     */
    public ConfigureTask(ConfigureTask other) {
        this.items = other.items;
    }

    @Override
    public ConfigureTaskItem getItemForNode(Device device) {
        return new ConfigureTaskItem(device);
    }

    public void setItems(List<ConfigureTaskItem> items) {
        this.items = items;
    }

    @Override
    public void saveAsBinary(BinaryCodec vj) {
        super.saveAsBinary(vj);

        // Change sets are encoded only when no cached bytes exist, so unchanged sets are not
        // re-encoded on every save.
        if (serChangeSets == null && changeSets != null) {
            serChangeSets = BinaryCodec.toBytes((Object) changeSets, 1);
        }

        // The tag numbers must match those read in loadFromBinary one for one, or fields load into
        // the wrong slots.
        vj.writeBoolean(fetchStage, 41);
        vj.writeBytes(serAgrModel, 42);
        vj.writeBytes(serModdedConfigs, 43);
        vj.writeBytes(newAdminPasswd, 44);
        vj.writeBytes(serChangeSets, 45);
        vj.writeBoolean(testMode, 46);
        vj.writeInt(testModeDuration, 47);
    }

    @Override
    public void loadFromBinary(BinaryCodec vj) {
        // changeSets is not rebuilt here; getChangeSets decodes it from serChangeSets on first
        // use.
        super.loadFromBinary(vj);

        fetchStage = vj.readBoolean(41);
        serAgrModel = vj.readObject(42);
        serModdedConfigs = vj.readObject(43);
        newAdminPasswd = vj.readObject(44);
        serChangeSets = vj.readObject(45);
        testMode = vj.readBoolean(46);
        testModeDuration = vj.readInt(47);
    }

    public DeviceConfig getAgrModel() {
        return BinaryCodec.wrap(serAgrModel).readObject(1);
    }

    public void setAgrModel(DeviceConfig c) {
        serAgrModel = BinaryCodec.toBytes(c, 1);
    }

    public void setModdedConfigs(Map<String, byte[]> configs) {
        // getModdedConfigs reverses these steps: it gunzips and then decodes tag 1.
        byte[] data = BinaryCodec.toBytes(configs, 1);
        serModdedConfigs = ByteUtil.gzipRange(data, 0, data.length);
    }

    private Map<String, byte[]> getModdedConfigs() {
        return BinaryCodec.wrap(ByteUtil.gunzipStream(new ByteArrayInputStream(serModdedConfigs))).readObject(1);
    }

    @Override
    public boolean autoStartsUponCreation() {
        // The upload stage does not start on its own when created.
        return fetchStage;
    }

    @Override
    public String getShortName() {
        return isTestMode() ? "Test Configuration" : "Configure";
    }

    public TaskMessage getProgressMessage() {
        return (fetchStage ? new TaskMessage("retrieving_current_configuration_message", items.size()) : new TaskMessage("applying_new_configuration_message"));
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        if (isTestMode())
            return new TaskMessage("configuration_activated_in_test_mode_message");
        // More than one item adds a prefix, so 3 items give (3, "mass-") and 1 item gives (1, "").
        return new TaskMessage("configuration_success_message", items.size(), (items.size() > 1 ? "mass-" : ""));
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("configuration_failed_error", countFailedItems(), items.size());
    }

    private void fetchConfiguration() {
        List<ConfigureTaskItem> nonStaticItems = new ArrayList<>();
        // items that need no connection are marked as retrieved right away
        for (ConfigureTaskItem item : items) {
            if (item.doesNotNeedConnection) {
                // Status 2 is set at once here, and these items never go into the SSH batch below.
                updateItemStatusWithMessage(item, 2, "configuration_retrieved_message");
            } else {
                nonStaticItems.add(item);
                String message;
                message = item.element.isOnlineOrOfflineState() ? "fetching_hardware_info_message" : "applying_monitoring_parameters_message";
                setItemStartMessage(new TaskMessage(message));
            }
        }

        updateTaskStatus(2, new TaskMessage("fetching_configuration_message", nonStaticItems.size()));
        setItemSuccessMessage(new TaskMessage("monitoring_started_for_configuration_message"));
        getSshOperationRunner().runBatch(nonStaticItems, item -> {
            // A MAC that does not match the open connection stops this item's work by throwing,
            // before the device is saved or updated.
            if (!DeviceProber.verifyMacAddress(item.getElement(), item.connection)) {
                throw new MacMismatchError();
            }
            Device device = item.element;

            if (device.isOnlineOrOfflineState()) {
                model.saveDevice(device);
            } else {
                // Devices that are neither online nor offline are refreshed through the registry
                // for their platform and then marked with the current user's name.
                ProductCatalog catalog = ProductCatalog.getInstance();

                catalog.getRegistryFor(device.getPlatform()).updateDevice(device);
                model.setDeviceField(device, model.getCurrentUser().getName(), true, false);
            }
        });

        // The commit is skipped when every item was satisfied from a backup.
        if (nonStaticItems.size() != 0) {
            model.commit();
        }

        // Any failed item ends the task with status 5 and the failure count; otherwise a
        // notification carrying this task's id is sent.
        if (hasFailedItems()) {
            finishTask(5, new TaskMessage("retrieve_configuration_error", countFailedItems()));
        } else {
            model.sendUpdate(new IndexedNotification(id));
        }
    }

    @Override
    protected void executeTaskOperation() {
        if (fetchStage) {
            // items with a stored configuration backup need no connection
            for (ConfigureTaskItem item : items) {
                if (item.element.isOnlineOrOfflineState()) {
                    // An online or offline device skips the connection only when the model has its
                    // flag and it has a nonzero backup id; any other device, and every item in the
                    // upload stage, needs a connection.
                    item.doesNotNeedConnection = (model.hasFlag(item.devId) && item.element.getConfigBackupId() != 0);
                } else {
                    item.doesNotNeedConnection = false;
                }
            }
        } else {
            for (ConfigureTaskItem item : items) {
                item.doesNotNeedConnection = false;
            }
        }

        if (fetchStage) {
            fetchConfiguration();
        } else {
            updateTaskStatus(2, new TaskMessage("uploading_modified_configurations_message", items.size()));
            setItemStartMessage(new TaskMessage("uploading_configuration_message"));
            setItemSuccessMessage(new TaskMessage("modified_configurations_uploaded_message"));
            // The map is decoded once, before serModdedConfigs is set to null, because the
            // activation batches below still read from it.
            final Map<String, byte[]> map = getModdedConfigs();

            getSshOperationRunner().runBatch(items, item -> {
                if (!DeviceProber.verifyMacAddress(item.getElement(), item.connection)) {
                    throw new MacMismatchError();
                }
                Device device = item.element;
                // The lookup key is the decimal id, which must match the keys passed to
                // setModdedConfigs.
                byte[] newConfig = map.get(String.valueOf(device.id));
                dbg("uploading configuration for device " + device);
                model.writeDeviceBytes(device, newConfig);
            });

            // the uploaded configurations are no longer needed
            serModdedConfigs = null;

            // Any upload failure ends the task with status 5 before any device is activated.
            if (hasFailedItems()) {
                finishTask(5, new TaskMessage("configuration_upload_error"));
            } else {
                updateTaskStatus(2, new TaskMessage("activating_configuration_for_devices_message", items.size()));

                if (isTestMode())
                    setItemStartMessage(new TaskMessage("activating_configuration_in_test_mode_message"));

                setItemStartMessage(new TaskMessage("activating_configuration_message"));

                // Each batch is activated, compared, given credentials and then waited on before
                // the next batch, and a cancel request skips the remaining batches.
                new BatchPlanner<ConfigureTaskItem>().runBatches(this, (batch, batchNumber, batchCount) -> {
                    if (isCancelRequested())
                        return;
                    for (ConfigureTaskItem item : batch.items) {
                        if (!item.isFailed()) {
                            // Only items that have not failed are activated; each one has its
                            // pending changes recorded and is then either flagged for the test
                            // duration or refreshed.
                            runItem(item, s -> {
                                Device device = item.element;
                                compareConfiguration(device, map.get(String.valueOf(device.id)));

                                if (isTestMode()) {
                                    model.setDeviceFlag(device, getTestModeDuration());
                                    updateItemStatusWithMessage(item, 0, "waiting_for_activation_to_finish_message_test_mode");
                                } else {
                                    model.refreshDevice(device);
                                    updateItemStatusWithMessage(item, 0, "waiting_for_activation_to_finish_message");
                                }
                            });
                        }

                        // Devices checked through discovery are left out when waitForComeback sets
                        // the heartbeat deadline.
                        if (item.element.isNewOrDiscovered()) {
                            // check the online state of new devices via discovery
                            item.onlineCheckViaDiscovery = true;
                        }

                        // Clearing the request here keeps a cancel during activation from taking
                        // waitForComeback's cancel branch.
                        if (isCancelRequested())
                            setCancelRequested(false); // do not cancel comeback waiting
                    }

                    // This runs after every item in the batch has been compared, so adminUserName
                    // has already been parsed.
                    applyAdminCredentials(batch.items);

                    // In test mode it sends the batch items with the test duration as the priority
                    // and starterSessionId as the timeout.
                    Runnable runAfterOnline = () -> {
                        if (isTestMode()) {
                            ConfigureTaskSet taskSet = new ConfigureTaskSet();
                            taskSet.setItems(batch.items);
                            taskSet.setPriority(getTestModeDuration());
                            taskSet.setTimeout(starterSessionId);
                            model.sendUpdate(taskSet);
                        }
                    };

                    TaskMessage message = new TaskMessage("configuration_activated_message");
                    if (isTestMode())
                        message = new TaskMessage("configuration_activated_in_test_mode_message");

                    waitForComeback(batch.items, new TaskMessage("waiting_for_device_after_configuration_update_message"),
                            "activating new configuration", message, runAfterOnline);
                });
            }
        }
    }

    /**
     * Only credentials marked as remembered are touched. Stored credentials get the new username
     * whenever it differs, but the password only when a non-empty new one differs. Credentials
     * that are absent get both values, even a null password, and a store happens only when
     * something changed.
     */
    private void applyAdminCredentials(List<ConfigureTaskItem> batchItems) {
        String password = null;

        if (newAdminPasswd != null) {
            password = ByteUtil.decryptToString(newAdminPasswd, EncodedBytesOne.getDecoded());
        }

        for (ConfigureTaskItem item : batchItems) {
            Device device = item.getElement();
            DeviceCredentials credentials = model.getItem(device.getId());
            if (credentials.getRemember()) {
                boolean needsUpdate = false;
                if (credentials.hasCredentials()) {
                    if (!credentials.getUsername().equals(adminUserName)) {
                        credentials.setUsername(adminUserName);
                        needsUpdate = true;
                    }

                    if (!credentials.getPassword().equals(password) && password != null && !password.isEmpty()) {
                        credentials.setPassword(password);
                        needsUpdate = true;
                    }
                } else {
                    credentials.setUsername(adminUserName);
                    credentials.setPassword(password);
                    needsUpdate = true;
                }

                if (needsUpdate) {
                    model.storeItem(credentials);
                }
            }
        }
    }

    private void compareConfiguration(Device device, byte[] moddedConfig) {
        // The old configuration comes from the device's stored backup, so configBackupId must
        // refer to an existing backup.
        byte[] oldConfig = ByteUtil.gunzip(model.getBackup(device.getConfigBackupId()).configContentGzipped);
        int oldPort = parseSshPort(oldConfig);
        int newPort = parseSshPort(moddedConfig);
        String oldAdmin = parseAdminUserName(oldConfig);
        adminUserName = parseAdminUserName(moddedConfig);

        // adminUserName is already set when this early return happens. A missing or unparsable
        // port on either side records no pending change at all.
        if (oldPort == -1 || newPort == -1) {
            return;
        }

        // For example, an old port 22, a new port 2222 and a device port of 22 give a count of
        // 2222. The level is always the CRC32 of the modified config.
        CountLabel cl = new CountLabel();
        cl.level = ByteUtil.crc32(moddedConfig);
        if (oldPort != newPort && oldPort == device.getSshPort()) {
            cl.count = newPort;
        }

        if (!oldAdmin.equals(adminUserName))
            cl.label = adminUserName;

        // The pending config is stored only when the port or the admin name actually changed.
        if (cl.hasCountOrLabel())
            device.setPendingConfig(cl);
    }


    /**
     * Returns the trimmed text after the key, so "users.1.name= admin \n" gives "admin". It
     * returns null when the key is absent or no newline follows it, and it decodes the bytes with
     * the platform default charset.
     */
    private String parseAdminUserName(byte[] details) {
        String configText = new String(details);
        int pos = configText.indexOf(ADMIN_USER_PROP);
        if (pos == -1)
            return null;
        pos += ADMIN_USER_PROP.length();
        int lineEnd = configText.indexOf('\n', pos);
        if (lineEnd == -1)
            return null;
        return configText.substring(pos, lineEnd).trim();
    }

    /**
     * Uses the same scan as above, so "sshd.port=2222\n" gives 2222. A missing key, a missing
     * newline or a non-numeric value gives -1.
     */
    private int parseSshPort(byte[] details) {
        String configText = new String(details);
        int pos = configText.indexOf(SSH_PORT_PROP);
        if (pos == -1)
            return -1;
        pos += SSH_PORT_PROP.length();
        int lineEnd = configText.indexOf('\n', pos);
        if (lineEnd == -1)
            return -1;
        try {
            return Integer.parseInt(configText.substring(pos, lineEnd).trim());
        } catch (Throwable ex) {
            return -1;
        }
    }

    public void setFetchStage(boolean fetchStage) {
        this.fetchStage = fetchStage;
    }

    public boolean isFetchStage() {
        return fetchStage;
    }

    public void setNewAdminPasswd(byte[] newAdminPasswd) {
        this.newAdminPasswd = newAdminPasswd;
    }


    /**
     * Decodes once and caches the result. A decode failure is swallowed and returns null, and the
     * decode is tried again on the next call because the bytes are kept.
     */
    public List<ChangeSet> getChangeSets() {
        try {
            if (changeSets == null && serChangeSets != null) {
                changeSets = BinaryCodec.wrap(serChangeSets).readObject(1);
            }
        } catch (Exception ignore) {
        }
        return changeSets;
    }

    public void setChangeSets(List<ChangeSet> changeSets) {
        this.changeSets = changeSets;
        this.serChangeSets = null;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public int getTestModeDuration() {
        return testModeDuration;
    }

    public void setTestModeDuration(int testModeDuration) {
        this.testModeDuration = testModeDuration;
    }

    @Override
    public boolean canBeScheduled() {
        return true;
    }

    /**
     * Reuses the progress message, so the start text depends on the current stage.
     */
    @Override
    public LocalizedMessage getStartMessage() {
        return getProgressMessage();
    }
}
