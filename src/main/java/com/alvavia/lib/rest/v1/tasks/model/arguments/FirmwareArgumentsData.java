package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Arguments of a firmware update: the short firmware version to install, keyed by device id.
 */
public class FirmwareArgumentsData extends SessionArgumentsData {
    public Map<String, String> firmwares = new HashMap<>();

    public FirmwareArgumentsData() {
    }

    /**
     * Devices whose firmware is not known get no entry.
     */
    public FirmwareArgumentsData(UpdateFirmwareTask task) {
        super(task);
        for (UpdateFirmwareTask.FwTaskItem item : task.getItems()) {
            if (item.fw != null && item.fw.getFirmwareVersion() != null) {
                firmwares.put(Integer.toString(item.devId), item.fw.getFirmwareVersion().getShortVersionString());
            }
        }
    }
}
