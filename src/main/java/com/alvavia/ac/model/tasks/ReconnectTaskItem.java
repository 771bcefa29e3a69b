/*
 * Reconnect item that also carries a product-mismatch flag and the MacPlatformPair taken from a
 * credentials error; both are exposed and written with tags 20 and 21 after the base item's
 * fields.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;

import unnamed.BinaryCodec;
import unnamed.MacPlatformPair;

public class ReconnectTaskItem extends NodeTaskItem<Device> {

    @Expose private boolean hasProductMismatchError = false;
    @Expose private MacPlatformPair changedDevice;

    public ReconnectTaskItem() {
    }

    public ReconnectTaskItem(Device node) {
        super(node);
    }

    @Override public void saveAsBinary(BinaryCodec out) {
        super.saveAsBinary(out);
        out.writeBoolean(hasProductMismatchError, 20);
        out.writeObject(changedDevice, 21);
    }

    @Override public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        hasProductMismatchError = in.readBoolean(20);
        changedDevice = (MacPlatformPair) in.readObject(21);
    }

    /**
     * Returns a boxed Boolean over a primitive field, so the value is never null.
     */
    public Boolean getHasProductMismatchError() {
        return hasProductMismatchError;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setHasProductMismatchError(Boolean hasProductMismatchError) {
        this.hasProductMismatchError = hasProductMismatchError;
    }

    public MacPlatformPair getChangedDevice() {
        return changedDevice;
    }

    public void setChangedDevice(MacPlatformPair changedDevice) {
        this.changedDevice = changedDevice;
    }
}
