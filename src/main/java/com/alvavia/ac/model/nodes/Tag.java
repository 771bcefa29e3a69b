/*
 * Models a configuration tag as a tree node holding a name, a creating user, an int time and a
 * list of BackupSettings entries, one per device. The constructor builds these entries by passing
 * the devices through a RestoreTask and reading its items back. saveAsBinary and loadFromBinary
 * persist the four fields after the Node state. getProperty, createComparator and
 * getPropertyAsText expose the fields to table columns, selected by column name.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.RestoreItem;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.BackupSettings;
import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.TagIdComparator;
import unnamed.TagKeyComparator;
import unnamed.TagNameComparator;
import unnamed.TagSizeComparator;
import unnamed.TimeUtil;
import unnamed.TreeManager;

public class Tag extends Node {
    @Expose
    private String name = "";
    
    @Expose
    private int time;
    
    @Expose
    private String createdUser = "";
    
    @Expose
    private List<BackupSettings> items;

    public Tag() {}
    
    /**
     * Each device in the restore task becomes one entry pairing its id with its current config
     * backup id; the server sets the time when it adds the tag.
     */
    public Tag(String name, String userName, List<Device> devices, AbstractServerState serverState) {
        RestoreTask task = new RestoreTask();
        task.addNodes(devices, serverState, false);
        // The tag's own time is not set here; it stays 0 until setTime is called.
        this.name = name;
        this.createdUser = userName;
        this.items = new ArrayList<>();
        
        // Each restore item's devId must resolve through getDeviceById. If the lookup returns
        // null, dev.getConfigBackupId() throws NullPointerException and the tag is never built.
        for (RestoreItem item: task.getItems()) {
            int devId = item.devId;
            Device dev = serverState.getDeviceById(devId);
            BackupSettings backupItem = new BackupSettings();
            // The device id is stored in the retention field and the config backup id in
            // maxBackups, so anything reading items must use those two fields.
            backupItem.retention = devId;
            backupItem.maxBackups = dev.getConfigBackupId();
            // the time the device is tagged, as its restore item carries it
            backupItem.backupTime = TimeUtil.nowSeconds();
            items.add(backupItem);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // Node's state is written first, then the four fields under tags 20 to 23. loadFromBinary
        // reads the same tags in the same way, so a tag changed here must also change there.
        super.saveAsBinary(codec);
        codec.writeString(name, 20);
        codec.writeInt(time, 21);
        codec.writeString(createdUser, 22);
        codec.writeList(items, 23);
    }

    @Override
    public Object getProperty(String columnName) {
        if (columnName.equals("nodeName")) {
            return name;
        } else if (columnName.equals("time")) {
            return time;
        } else if (columnName.equals("createdUser")) {
            return createdUser;
        } else if (columnName.equals("numDevices")) {
            // items is null for a tag made with the no-argument constructor until setItems or
            // loadFromBinary assigns it, so the count falls back to 0.
            return items == null ? 0 : items.size(); 
        }

        return super.getProperty(columnName);
    }

    @Override
    public Comparator createComparator(String columnName) {
        if (columnName.equals("nodeName")) {
            // Each of the four tag columns gets its own comparator bound to this tag, and any
            // other column name falls through to Node's comparator.
            return new TagNameComparator(this);
        } else if (columnName.equals("time")) {
            return new TagIdComparator(this);
        } else if (columnName.equals("createdUser")) {
            return new TagKeyComparator(this);
        } else if (columnName.equals("numDevices")) {
            return new TagSizeComparator(this);
        }
        return super.createComparator(columnName);
    }

    @Override
    public String getPropertyAsText(String columnName) {
        if (columnName.equals("time")) {
            // Only the time column gets special text, a date-time string formatted by TimeUtil.
            // Other columns use Node's text.
            return TimeUtil.formatTimestampWith(time, TimeUtil.DATE_TIME_FORMAT);
        }

        return super.getPropertyAsText(columnName);
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return "artwork/configuration_tag_icon.png";
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        name = codec.readString(20);
        time = codec.readInt(21);
        createdUser = codec.readString(22);
        // The list comes back as an untyped object and is cast, so the codec must return a List of
        // BackupSettings for tag 23.
        items = (List<BackupSettings>) codec.readObject(23);
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser;
    }

    /**
     * Returns the tag's own list, not a copy, so changes made through it alter this tag.
     */
    public List<BackupSettings> getItems() {
        return items;
    }

    public void setItems(List<BackupSettings> items) {
        this.items = items;
    }

    @Override
    public boolean canBeRemoved(TreeManager treeManager) {
        return true;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    /**
     * These static readers use the fields directly and dereference n, so a null tag throws
     * NullPointerException. itemsOf returns the live list as a raw List.
     */
    public static String nameOf(Tag n) {
        return n.name;
    }
    
    public static int timeOf(Tag n) {
        return n.time;
    }

    public static String createdUserOf(Tag n) {
        return n.createdUser;
    }

    public static List itemsOf(Tag n) {
        return n.items;
    }
}
