/*
 * Holds the fields shared by every task item detail and turns the item's numeric status into one
 * of the ItemStatus names.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.lib.rest.DataObject;

import unnamed.LocalizedMessage;

class TaskItemData implements DataObject {
    public String itemStatus;
    public int devId;
    public String deviceName;
    public int progress;
    public LocalizedMessage itemMessage;

    /**
     * DiscoveryTaskItemData builds on this constructor and sets devId itself.
     */
    TaskItemData() {
    }

    TaskItemData(NodeTaskItem item) {
        this.devId = item.getId();
        this.deviceName = item.deviceName;
        this.itemStatus = getStatusAsText(item.getStatus());
        this.progress = item.progress;
        this.itemMessage = item.getStatusMessage();
    }

    private static String getStatusAsText(int itemStatus) {
        // Both 2 and 5 map to "completed", 3 to "failed" and 4 to "canceled"; any other value,
        // such as 0 or 7, maps to "active".
        switch (itemStatus) {
            case 2:
            case 5:
                return ItemStatus.completed.toString();
            case 3:
                return ItemStatus.failed.toString();
            case 4:
                return ItemStatus.canceled.toString();
            default:
                return ItemStatus.active.toString();
        }
    }

    enum ItemStatus {
        active,
        completed,
        failed,
        canceled
    }
}
