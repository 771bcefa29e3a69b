/*
 * Carries the stop-monitoring arguments for an UnmanageTask. force_stop stays false with the
 * no-argument constructor and otherwise copies the task's forced-stop flag.
 */
package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.UnmanageTask;

public class StopMonitoringDeviceArgumentsData extends DeviceArgumentsData {
    @SuppressWarnings("unused")
    public boolean force_stop = false;

    public StopMonitoringDeviceArgumentsData() {
    }

    public StopMonitoringDeviceArgumentsData(UnmanageTask task) {
        super(task);
        this.force_stop = task.isForcedStop();
    }
}
