package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.DiscoverTask;

/**
 * Arguments of a discovery job. Without an ip_range the discovery is passive; with one, scanType
 * picks the kind of scan.
 */
public class DiscoveryArgumentsData extends DiscoveryOptions<DiscoverTask> {
    public String ip_range;
    public int scanType;

    public DiscoveryArgumentsData() {
    }

    public DiscoveryArgumentsData(DiscoverTask task) {
        super(task);
        this.root_id = task.getFromTopologyNodeId();
        this.ip_range = task.getIpRanges();
        this.scanType = task.getScanType();
        this.options.descend_gateways = task.isDescendSubnets();
        this.options.resolve_topology = task.isResolveTopology();
        this.options.monitor_devices = task.isMonitorDiscoveredDevices();
    }
}
