package com.alvavia.lib.rest.v1.devices.model;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.devices.DevicesEndPoint.DeviceType;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SchedulingInfo;

//! Class that holds device data received from client in Json format.
public class NewDeviceData implements DataObject, ArgumentsData {

    public String type;                             // Remote hardware item type (ubnt/router)
    public String ip;                               // Remote hardware item IP.
    public String domainName;                       // Remote hardware item DNS name.
    public String sshUserName;                      // Name of remote user for ssh communication.
    public String sshPassword;                      // Remote user password for ssh communication.
    public Integer sshPort;                         // Custom SSH port number.
    public Boolean rememberSshSettings;             // Whether SSH credentials should be remembered.
    public Integer httpPort;                        // Custom webUi port number.
    public Boolean useHttps;                        // Whether or not should be used HTTPS.
    public String description;                      // Description for hardware item.
    public String tag;                              // Custom tag.
    public int parentId;                            // ID of parent
    public Integer uplinkType;                      // Bitfield to determine type of uplink
    public NewDeviceData.ServerAddress overriddenServerAddress;   // Override endpoint server ip:port
    public int sessionId;                           // Session ID.
    public Boolean membershipTypeGateway;           // Whether the added device is a membership gateway.
    public Boolean runDiscovery;                    // Whether discovery should be run.
    public Boolean lockPositionInTopology;          // Whether to lock hardware items position in topology
    public Boolean lockIpAddress;                   // Whether to lock ip address
    public Boolean connectedDirectly;               // Indicates directly connected devices


    NewDeviceData() {}

    /**
     * Builds the request from a pending add task: device settings come from the new hardware item,
     * while credentials and discovery options come from the task. The SSH password is not copied,
     * so it is left null.
     */
    public NewDeviceData(AddDeviceTask addDeviceTask) {
        // get hardware item to add
        HardwareItem item = addDeviceTask.getNewHardware();
        type = getHardwareType(item);
        ip = item.getIp();
        domainName = item.getDomainName();
        sshUserName = addDeviceTask.getSshUserName();
        sshPort = item.getSshPort();
        rememberSshSettings = addDeviceTask.isRememberPassword();
        httpPort = item.getWebUiPort();
        useHttps = item.isUseHttps();
        description = item.getDescription();
        tag = item.getCustomTag();
        parentId = item.parentId;
        uplinkType = item.getUplinkTypeBits();
        membershipTypeGateway = isMembershipGateway(item);
        runDiscovery = addDeviceTask.isRunDiscovery();
        lockPositionInTopology = item.isLockedTopologyPosition();
        lockIpAddress = item.isIpAddressLocked();
        connectedDirectly = item.isConnectsDirectly();
        setUserOverriddenAddressAndPort(item);
    }

    /**
     * An override is recorded when either a non-empty address or a positive port is set, so one
     * half may be null or zero; with neither, overriddenServerAddress stays null.
     */
    public void setUserOverriddenAddressAndPort(HardwareItem item) {
        String overridenIp = item.getOverridenServerAddress();
        int overridenPort = item.getOverridenServerPort();
        if ((overridenIp != null && !overridenIp.isEmpty()) || overridenPort > 0) {
            this.overriddenServerAddress = new NewDeviceData.ServerAddress();
            this.overriddenServerAddress.ip = overridenIp;
            this.overriddenServerAddress.port = overridenPort;
        }
    }

    /**
     * Only Device instances can be gateways; the cast is guarded by isDevice().
     */
    private boolean isMembershipGateway(HardwareItem item) {
        return item.isDevice() && ((Device)item).getSimulatedFlag() == 1;
    }

    /**
     * Third-party devices map to the router type, and every other item maps to ubnt.
     */
    private String getHardwareType(HardwareItem item) {
        if (item instanceof ThirdpartyDevice) {
            return DeviceType.router.toString();
        } else {
            return DeviceType.ubnt.toString();
        }
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }

    @Override
    public SchedulingInfo getSchedulingInfo() {
        return null;
    }

    @Override
    public void setSchedulingInfo(SchedulingInfo schedulingInfo) {
        throw new UnsupportedOperationException("method setSchedulingInfo(SchedulingInfo info) not implemented yet.");
    }

    public static class ServerAddress implements DataObject {

        public String ip;
        public Integer port;
    }
}
