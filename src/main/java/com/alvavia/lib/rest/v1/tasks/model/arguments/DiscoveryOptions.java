package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AbstractTask;

/**
 * Arguments shared by discovery and topology jobs: the node to start from (0 for the topology
 * root) and what to do with the devices found.
 */
public class DiscoveryOptions<T extends AbstractTask> extends SessionArgumentsData {
    public int root_id;
    public Options options = new Options();

    public DiscoveryOptions() {
    }

    public DiscoveryOptions(T task) {
        super(task);
    }

    public static class Options {
        public boolean resolve_topology;
        public boolean monitor_devices;
        public boolean descend_gateways;
    }
}
