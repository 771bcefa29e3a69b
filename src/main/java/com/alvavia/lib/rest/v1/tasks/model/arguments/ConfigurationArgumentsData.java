package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.ConfigureTask;

import unnamed.DeviceConfiguration;

/**
 * Arguments of a save-configuration job: the configuration model the client edited. A running
 * job reports only its devices.
 */
public class ConfigurationArgumentsData extends DeviceArgumentsData {
    public DeviceConfiguration configuration;

    public ConfigurationArgumentsData() {
    }

    public ConfigurationArgumentsData(ConfigureTask task) {
        super(task);
    }
}
