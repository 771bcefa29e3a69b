/*
 * Records one firmware update item: the firmware id, the previous firmware text and a group key
 * derived from that text.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

import unnamed.FirmwareIndex;

class FirmwareTaskItemData extends TaskItemData {
    @SuppressWarnings("unused")
    private String prevFirmware;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private String firmwareGroup;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private int firmwareId;

    FirmwareTaskItemData(UpdateFirmwareTask.FwTaskItem item) {
        super(item);

        this.firmwareId = item.firmwareId;
        this.prevFirmware = item.prevFirmware;
        // Reads the prevFirmware field, so it must be assigned first; the key comes from parsing
        // that text and passing the result to versionKey.
        this.firmwareGroup = FirmwareIndex.versionKey(FirmwareVersion.parse2(prevFirmware));
    }
}
