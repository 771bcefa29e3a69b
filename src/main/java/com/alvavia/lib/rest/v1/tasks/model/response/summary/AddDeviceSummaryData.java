package com.alvavia.lib.rest.v1.tasks.model.response.summary;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AddDeviceTask;

/**
 * Summary of adding one device: the job result counted as one item, and the id of the new device.
 */
public class AddDeviceSummaryData extends CompletionSummaryData<AddDeviceTask> {

    @Expose
    public int deviceId;

    public AddDeviceSummaryData(AddDeviceTask task) {
        total = 1;
        if (task.isFinished()) {
            // task results: 1 success, 2 success with warnings, 3 canceled, 5 failed
            switch (task.getResult()) {
                case 1:
                case 2:
                    success++;
                    break;
                case 3:
                    canceled++;
                    break;
                case 5:
                    failed++;
                    break;
            }
        }
        if (task.getNewHardware() != null) {
            deviceId = task.getNewHardware().id;
        }
    }
}
