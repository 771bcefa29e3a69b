/*
 * Adds one device to the model by hand. initDevice builds a Device with default ports.
 * executeTaskOperation then logs in over SSH with the supplied credentials, parses the command
 * output into the device's hostname, MAC, platform and firmware, and adds it to the topology in a
 * DeviceSyncBatch. ThirdpartyDevice hardware skips the SSH step and is added directly. After the
 * add, the credentials are stored per device id, and the task can push monitoring settings to the
 * device and start a DiscoverTask from it. newHardware is the state every step reads and rewrites,
 * so initDevice or setNewHardware must set it before the task runs or reports its start message.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import unnamed.BinaryCodec;
import unnamed.CompositeNode;
import unnamed.DeviceCredentials;
import unnamed.DeviceException;
import unnamed.DeviceSessionTask;
import unnamed.DeviceSyncBatch;
import unnamed.NetUtils;
import unnamed.ModelVisitor;
import unnamed.PlatformInfo;
import unnamed.ProductCatalog;
import unnamed.LocalizedMessage;
import unnamed.TimeUtil;
import unnamed.AbstractServerState;

public class AddDeviceTask extends AbstractTask {

    @Expose
    private HardwareItem newHardware;
    private String sshUserName;
    private String sshUserPassword;
    @Expose
    private boolean rememberPassword;
    @Expose
    private boolean manageDevice = false;
    @Expose
    private boolean runDiscovery = false;
    /**
     * Appears only in the third-party success message; it is saved with the task.
     */
    @Expose
    private int numHws = 1;
    /**
     * Id of the branch node that initDevice places the new device under; 0 leaves the parent
     * unset. It isn't saved in the binary form, so it must be set before initDevice is called.
     */
    private int fixedToBranchId;

    @Override
    public String getShortName() {
        return "Add Device Manually";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    /**
     * Creates the new device with default ports taken from the server settings.
     *
     * @param viewContext
     * @return this
     */
    public AddDeviceTask initDevice(AbstractServerState viewContext) {
        Device device = new Device();
        device.setUplinkType(Device.UPLINK_TYPE_ETHERNET);
        ServerSettings ss = viewContext.getServerSettings();

        // A server setting of zero or below falls back to a fixed default: for example, a global
        // SSH port of 0 gives 22, and the same rule gives 80 for the web UI port.
        int port = ss.getGlobalSSHPort();
        if (port <= 0) {
            port = 22;
        }
        device.setSshPort(port);
        port = ss.getDefaultDevicesHttpPort();
        if (port <= 0) {
            port = 80;
        }
        device.setWebUiPort(port);
        device.setSimulatedFlag(0);
        // Both parentId and the parent reference are set, so the device has a parent right away;
        // executeTaskOperation later re-resolves parent from parentId.
        if (fixedToBranchId != 0) {
            device.setParentId(fixedToBranchId);
            device.setParent(viewContext.getNodeById(fixedToBranchId));
        }
        newHardware = device;

        return this;
    }

    @Override
    public void saveAsBinary(BinaryCodec p) {
        // Each field has a fixed tag. For a saved task to load back, loadFromBinary must read the
        // same tags with the same types, after the superclass fields.
        super.saveAsBinary(p);
        p.writeObject(newHardware, 40);
        p.writeBoolean(manageDevice, 41);
        p.writeBoolean(runDiscovery, 42);
        p.writeString(sshUserName, 44);
        p.writeString(sshUserPassword, 45);
        p.writeBoolean(rememberPassword, 46);
        p.writeInt(numHws, 47);
    }

    @Override
    public void loadFromBinary(BinaryCodec p) {
        super.loadFromBinary(p);
        newHardware = (HardwareItem) p.readObject(40);
        manageDevice = p.readBoolean(41);
        runDiscovery = p.readBoolean(42);
        sshUserName = p.readString(44);
        sshUserPassword = p.readString(45);
        rememberPassword = p.readBoolean(46);
        numHws = p.readInt(47);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return getConnectingMessage();
    }

    /**
     * newHardware must already be set, or this call fails.
     */
    public TaskMessage getConnectingMessage() {
        return new TaskMessage("connecting_to_devices_message", newHardware.getDomainOrIp());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("added_device_message");
    }

    /**
     * Reads the first line as comma-separated key=value fields, which must start with deviceName,
     * then reads every line as key=value into a map for the board and wireless settings. It
     * returns false if there is no newline, no '=', a first key other than deviceName, or no
     * second '='. applyBoardInfo may throw DeviceException instead of returning.
     */
    private boolean parseDeviceConfig(String configData, Device dev) {
        int nlIdx = configData.indexOf('\n');
        if (nlIdx == -1) {
            return false;
        }
        String configLine = configData.substring(0, nlIdx);
        if (configLine.endsWith("\r")) {
            configLine = configLine.substring(0, configLine.length() - 1);
        }
        int eqIdx = configLine.indexOf('=');
        if (eqIdx == -1) {
            return false;
        }
        String key = configLine.substring(0, eqIdx);
        if (!key.equals("deviceName")) {
            return false;
        }
        // The hostname ends at the last comma before the second '=', so it may contain commas. For
        // deviceName=ap,1,deviceId=x the second '=' is the one after deviceId; the scan walks back
        // to the comma before deviceId, and the hostname becomes ap,1.
        eqIdx = configLine.indexOf('=', eqIdx + 1);
        if (eqIdx == -1) {
            return false;
        }
        int comIdx = eqIdx;
        while (comIdx > 0 && configLine.charAt(comIdx) != ',') {
            comIdx--;
        }
        // Reaching index 0 means no comma separates the hostname from the next field.
        if (comIdx == 0) {
            return false;
        }
        dev.setHostname(configLine.substring(key.length() + 1, comIdx));
        // The fields after the hostname are split on commas. A later deviceName field overrides
        // the hostname, and keys not listed are ignored.
        StringTokenizer st = new StringTokenizer(configLine.substring(comIdx + 1), ",");
        String platformStr = null;
        while (st.hasMoreTokens()) {
            String fld = st.nextToken();
            eqIdx = fld.indexOf('=');
            key = fld.substring(0, eqIdx);
            String val = fld.substring(eqIdx + 1);
            switch (key) {
                case "deviceName":
                    dev.setHostname(val);
                    break;
                case "deviceId":
                    dev.setMac(NetUtils.normalizeMac(val));
                    break;
                case "platform":
                    // The raw platform string is always kept as the product. The platform id and
                    // category are set only when the catalog knows the string; otherwise
                    // applyBoardInfo tries to resolve them later.
                    platformStr = val;
                    dev.setProduct(platformStr);
                    ProductCatalog hwIdx = ProductCatalog.getInstance();
                    if (hwIdx.hasPlatformId(platformStr)) {
                        PlatformInfo pi = hwIdx.getPlatformById(platformStr);
                        dev.setPlatform(pi.getPlatformId());
                        dev.setProductCategory(pi.getDescription());
                    }
                    break;
                case "firmwareVersion":
                    dev.setFirmwareVersion(val);
                    break;
            }
        }
        // This second pass covers every line, including the first. The first '=' splits key from
        // value, a repeated key keeps its last value, and lines without '=' are dropped.
        final String CFG_SEP = "\n";
        Map<String, String> kv = new HashMap<>();
        st = new StringTokenizer(configData, CFG_SEP);
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            while (s.endsWith("\r") || s.endsWith("\n")) {
                s = s.substring(0, s.length() - 1);
            }
            eqIdx = s.indexOf('=');
            if (eqIdx != -1) {
                key = s.substring(0, eqIdx);
                String val = s.substring(eqIdx + 1);
                kv.put(key, val);
            }
        }
        applyBoardInfo(dev, kv);
        // essid becomes null when the output has no essid line.
        dev.setEssid(kv.get("essid"));
        // wmode starts at 3. It becomes 2 when wlanOpmode starts with sta, or, only when
        // wlanOpmode is absent, when afOpmode contains slave.
        dev.setWmode(3);
        if (kv.containsKey("wlanOpmode")) {
            if (kv.get("wlanOpmode").startsWith("sta")) {
                dev.setWmode(2);
            }
        } else if (kv.containsKey("afOpmode")) {
            if (kv.get("afOpmode").contains("slave")) {
                dev.setWmode(2);
            }
        }
        return true;
    }

    /**
     * Falls back to the board.sysid value when the platform field gave no known platform. The
     * value is read as hex with any 0x removed, so 0x1a parses as 26, and the first catalog entry
     * for that code is used. A missing value, a bad number, or a null or empty list all reach the
     * DeviceException, which executeTaskOperation turns into the task's error message.
     */
    private void applyBoardInfo(Device dev, Map<String, String> kv) {
        String ptstr = dev.getPlatform();
        if (ptstr != null && !ptstr.isEmpty()) {
            return; // we already know platform no need to resolve it
        }
        // try to identify from board info (if device does not provide mcad message)
        ptstr = kv.get("board.sysid");
        if (ptstr != null) {
            try {
                // we splitted output on '='
                int sysid = Integer.parseInt(ptstr.replace("0x",""), 16);
                ProductCatalog pcat = ProductCatalog.getInstance();
                List<PlatformInfo> pinfs = pcat.getPlatformsByCode(sysid);
                if (pinfs != null) {
                    PlatformInfo pi = pinfs.get(0);
                    dev.setPlatform(pi.getPlatformId());
                    dev.setProductCategory(pi.getDescription());
                    return;
                }
            } catch (Exception x) {
                // ignore - will throw general exception !
            }
        }
        throw new DeviceException(dev, "device_not_supported");
    }

    /**
     * Adds a copy of newHardware in a batch with repeat count 2 and finishes the task at once.
     * This path has no SSH probe and no credential storage. The ip is copied onto the clone
     * whenever it is non-empty.
     */
    private void addThirdPartyDevice() {
        DeviceSyncBatch batch = new DeviceSyncBatch(id);
        batch.setRepeatCount(2);
        HardwareItem tst = (HardwareItem) newHardware.Clone(false);
        String hws = newHardware.getIp();
        if (hws != null && !hws.isEmpty()) {
            tst.setIp(hws);
        }
        batch.addPlaceableNode((PlaceableNode) tst);
        model.sendUpdate(batch);
        finishTask(1, new TaskMessage("added_third_party_devices_message", numHws));
    }

    @Override
    protected void executeTaskOperation() {
        if (isThirdPartyDevice()) {
            addThirdPartyDevice();
            return;
        }
        // A fresh id is taken before the probe. It is replaced by the existing device's id if the
        // MAC matches an ignored or removed device.
        newHardware.setId(model.nextId());
        newHardware.setEssid("UNKNOWN-SSID");
        newHardware.setCurrUser(model.getCurrentUser());
        // parent is looked up again from parentId, so the node comes from the current model.
        newHardware.parent = model.getNodeById(newHardware.parentId);
        newHardware.setAddedBy(getStartedByUser());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream config = new ByteArrayOutputStream();
        DeviceSessionTask dst = new DeviceSessionTask((Device) newHardware, model);
        dst.setUserName(sshUserName);
        dst.setPassword(sshUserPassword);
        try {
            // Only the config stream is parsed; baos is filled but never read. The session is
            // closed in finally on every path, including the early returns.
            dst.execute("mca-status;cat /etc/board.info | grep board.sysid", config, baos, 20 * 1000);
            String cfgData = new String(config.toByteArray());
            if (cfgData.trim().length() == 0) {
                finishTask(5, new TaskMessage("not_an_ubiquiti_product_or_mcad_daemon_is_missing", newHardware.getDomainOrIp()));
                return;
            } else if (!parseDeviceConfig(cfgData, (Device) newHardware)) {
                finishTask(5, new TaskMessage("device_not_supported"));
                return;
            }
        } catch (DeviceException hx) {
            finishTask(5,
                    deviceErrorMessage(hx));
            return;
        } catch (Exception x) {
            error("error while execution operation", x);
            finishTask(5, new TaskMessage("internal_system_error"));
            return;
        } finally {
            dst.close();
        }
        // The lookup uses the MAC parsed from the probe output. A match that is neither ignored
        // nor removed blocks the add; an ignored or removed match is replaced in place.
        Device devExisting = model.getDeviceByKey(newHardware.getMac());
        if (devExisting != null && !devExisting.isIgnored() && !devExisting.isRemoved()) {
            finishTask(5, new TaskMessage("device_already_exists_in_topology_error", newHardware.getMac()));
            return;
        }
        // add hardware
        DeviceSyncBatch batch = new DeviceSyncBatch(id);
        newHardware.setLockedTopologyPosition(true);
        newHardware.setAddedTime(TimeUtil.nowSeconds());
        if (devExisting != null) {
            // Reusing the existing id and parent puts the device back where the old entry was.
            // origParent, the parent chosen for this task, is still passed to
            // addHardwareItemIfAbsent.
            int origParent = newHardware.parentId;
            // reuse id
            newHardware.id = devExisting.id;
            // reuse parent of existing device, ignore parent selected
            newHardware.parentId = devExisting.parentId;
            newHardware.parent = devExisting.parent;
            batch.addHardwareItemIfAbsent(newHardware, origParent);
        } else {
            batch.addPlaceableNode((PlaceableNode) newHardware);
        }
        CompositeNode batchCont = new CompositeNode();
        batchCont.addChild(batch);
        model.sendUpdate(batchCont);
        // Credentials are stored under the id the device ended up with, which is the reused id
        // when an old entry was replaced.
        DeviceCredentials credStorage = model.fetchItem(newHardware.id);
        credStorage.setUsername(sshUserName);
        credStorage.setPassword(sshUserPassword);
        credStorage.setRemember(rememberPassword);
        model.storeItem(credStorage);
        // Later steps work on the instance the model now holds, not on the task's own object.
        newHardware = (HardwareItem) model.getNodeById(newHardware.id);

        // show progress to user
        if (manageDevice) {
            updateTaskStatus(2, new TaskMessage("applying_monitoring_parameters_message"));
            Device device = (Device) newHardware;
            DeviceSessionTask monitoringSession = new DeviceSessionTask(device, model);
            try {
                monitoringSession.connect();
                ProductCatalog.getInstance().getRegistryFor(device.getPlatform()).updateDevice(device);
                model.setDeviceField(device, startedByUser, true, false);
            } catch (DeviceException hx) {
                finishTask(5,
                        deviceErrorMessage(hx));
                return;
            } catch (Exception x) {
                error("error while execution operation", x);
                finishTask(5, new TaskMessage("internal_system_error"));
                return;
            } finally {
                // force close before persisting
                monitoringSession.close();
                // commit runs after the session closes, on success and on both error paths.
                model.commit();
            }
        }
        // Clearing the credentials here means later binary saves of this task write them as empty.
        sshUserName = null;
        sshUserPassword = null;
        // The discovery task takes over the starting user and session, scans from the new device
        // without descending subnets, and is created only if the device is still in the model.
        if (runDiscovery) {
            model.attachClient(callingClient);
            DiscoverTask dscTask = new DiscoverTask();
            dscTask.startedByUser = this.startedByUser;
            dscTask.startedByUserId = this.startedByUserId;
            dscTask.setStarterSessionId(this.starterSessionId);
            Device devNew = (Device) model.getNodeById(newHardware.id);
            if (devNew != null) {
                dscTask.setDescendSubnets(false);
                dscTask.setScan(true);
                dscTask.setFromTopologyNodeId(newHardware.id);
                dscTask.addNodes((List<Device>) (List) devNew.getAsList(), model, false);
                model.createTaskSession(dscTask, callingClient != null);
            }
        }
    }

    public HardwareItem getNewHardware() {
        return newHardware;
    }

    public void setNewHardware(HardwareItem newHardware) {
        this.newHardware = newHardware;
    }

    public boolean isManageDevice() {
        return manageDevice;
    }

    public void setManageDevice(boolean manageDevice) {
        this.manageDevice = manageDevice;
    }

    public boolean isRunDiscovery() {
        return runDiscovery;
    }

    public void setRunDiscovery(boolean runDiscovery) {
        this.runDiscovery = runDiscovery;
    }

    public void setSshUserName(String sshUserName) {
        this.sshUserName = sshUserName;
    }

    public String getSshUserName() {
        return this.sshUserName;
    }

    public void setSshUserPassword(String sshUserPassword) {
        this.sshUserPassword = sshUserPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setFixedToBranchId(int fixedToBranchId) {
        this.fixedToBranchId = fixedToBranchId;
    }

    private boolean isThirdPartyDevice() {
        return (newHardware instanceof ThirdpartyDevice);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }
}
