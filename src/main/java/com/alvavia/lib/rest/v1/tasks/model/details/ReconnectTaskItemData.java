/*
 * Shows one reconnect item: besides the common item fields it carries the changed device's pair
 * and whether a product mismatch error was reported, both copied as-is from the task item.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.ReconnectTaskItem;

import unnamed.MacPlatformPair;

@SuppressWarnings("unused")
public class ReconnectTaskItemData extends TaskItemData {
    @SuppressWarnings("unused")
    private MacPlatformPair changedDevice;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private boolean hasProductMismatchError;

    ReconnectTaskItemData(ReconnectTaskItem item) {
        super(item);

        this.changedDevice = item.getChangedDevice();
        this.hasProductMismatchError = item.getHasProductMismatchError();
    }
}
