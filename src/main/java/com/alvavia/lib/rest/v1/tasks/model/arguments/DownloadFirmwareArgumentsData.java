package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.DownloadFirmwareTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware versions a download job fetches.
 */
public class DownloadFirmwareArgumentsData extends SessionArgumentsData {
    public List<String> versions = new ArrayList<>();

    public DownloadFirmwareArgumentsData(DownloadFirmwareTask task) {
        super(task);
        for (DownloadFirmwareTask.DownloadFirmwareItem item : task.getItems()) {
            versions.add(item.firmwareVersion);
        }
    }
}
