/*
 * Task item that restores one device from one stored backup, carrying the backup id and the backup
 * time in seconds, both persisted in JSON and binary form.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;

import unnamed.BinaryCodec;
import unnamed.TimeUtil;

public class RestoreItem extends NodeTaskItem<Device> {
    @Expose
    public int backupId;

    @Expose
    int backupTime;

    public RestoreItem() {
    }

    /**
     * devId names the device; element is not set here, and the creating task assigns it.
     */
    public RestoreItem(int devId, int backupId, int backupTime) {
        this.devId = devId;
        this.backupId = backupId;
        this.backupTime = backupTime;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        // Tags 20 and 21 follow the superclass fields; loadFromBinary must read them in the same
        // order.
        codec.writeInt(this.backupId, 20);
        codec.writeInt(this.backupTime, 21);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.backupId = codec.readInt(20);
        this.backupTime = codec.readInt(21);
    }

    @Override
    public String getPropertyAsText(String propName) {
        // backupTime is rendered as a formatted date and time; every other property falls back to
        // the superclass.
        if (propName.equals("backupTime")) {
            return TimeUtil.formatTimestampWith(this.backupTime, TimeUtil.DATE_TIME_FORMAT);
        }
        return super.getPropertyAsText(propName);
    }
}
