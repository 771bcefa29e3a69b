/*
 * Task item bound to a tree node by id. devId is taken from the node and persisted with deviceName
 * under binary tags 10 and 11, and after loading it is used to look the node up again in
 * initializeReferences. equals and hashCode both rest on devId alone. The item also carries a
 * volatile device session and a bit set of connection status flags.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.tree.Node;

import unnamed.BinaryCodec;
import unnamed.DeviceSessionTask;
import unnamed.TreeManager;

/**
 * Item for tasks that work with devices.
 */
public class NodeTaskItem<N extends Node> extends AbstractTaskItem<N> {

    @Expose
    public int devId;

    @Expose
    public String deviceName;

    public boolean doesNotNeedConnection;

    public boolean onlineCheckViaDiscovery;

    /**
     * volatile, so a session set by one thread is visible to other threads that read it.
     */
    public volatile DeviceSessionTask connection;

    /**
     * Bit set of the *_FLAG constants below, changed through setStatusFlag and cleared by
     * clearStatusFlags.
     */
    protected int connectionStatusFlags;

    public final static int AUTHENTICATION_FAILED_FLAG = 1;
    public final static int HOST_KEY_CHANGED_FLAG = 2;

    public NodeTaskItem() {}

    public NodeTaskItem(N n) {
        super(n);
        // deviceName is not set here and stays null until it is assigned or loaded.
        devId = n.id;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        super.saveAsBinary(out);

        out.writeInt(devId, 10);
        out.writeString(deviceName, 11);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        devId = in.readInt(10);
        deviceName = in.readString(11);
    }

    @Override
    public int getId() {
        return devId;
    }

    @Override
    public void initializeReferences(TreeManager model) {
        // Looks the node up by devId; the property getters below treat a null element as
        // unresolved.
        element = (N) model.getNodeById(devId);
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same devId are equal regardless of status or element, matching
        // hashCode.
        return o instanceof TaskItem && this.devId == ((NodeTaskItem) o).devId;
    }

    @Override
    public String toString() {
        return "NodeTaskItem [itemStatus=" + itemStatus + " " + element + ", nodeId " + devId + ", msg " + (itemMessage == null ? null :  itemMessage.toString()) + "]";
    }

    @Override
    public int hashCode() {
        return devId;
    }

    public DeviceSessionTask getConnection() {
        return connection;
    }

    public void setConnection(DeviceSessionTask c) {
        connection = c;
    }

    @Override
    public Object getProperty(String name) {
        switch (name) {
            case "nodeName":
                return element == null ? "" : element.getNodeName();
            default:
                return super.getProperty(name);
        }
    }

    @Override
    public String getPropertyIcon(String name) {
        // Returns null while element is unresolved.
        return element == null ? null : element.getPropertyIcon(name);
    }

    public boolean isFlagSet(int flag) {
        return (connectionStatusFlags & flag) != 0;
    }

    public void clearStatusFlags() {
        connectionStatusFlags = 0;
    }

    /**
     * Example: with flags 1, setStatusFlag(2, true) gives 3, and setStatusFlag(1, false) then
     * gives 2.
     */
    public void setStatusFlag(int flag, boolean v) {
        if(v) {
            connectionStatusFlags |= flag;
        } else {
            connectionStatusFlags &= ~flag;
        }
    }

    public String getDeviceName() {
        return deviceName;
    }
}
