/*
 * Builds topology arguments from a ResolveTopologyTask.
 */
package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.ResolveTopologyTask;

public class TopologyArgumentsData extends DiscoveryOptions<ResolveTopologyTask> {

    public TopologyArgumentsData() {
    }

    public TopologyArgumentsData(ResolveTopologyTask task) {
        super(task);

        // A fresh Options replaces any left by super(task), so resolve_topology is always true
        // here while the other two flags follow the task.
        this.options = new Options();
        this.options.resolve_topology = true;
        this.options.monitor_devices = task.isStartMonitoringDevices();
        this.options.descend_gateways = task.isDescendSubNets();
    }
}
