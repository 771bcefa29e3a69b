/*
 * Wraps one device as a configure-task item and adds nothing beyond its inherited state.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

public class ConfigureTaskItem extends BatchTaskItem {

    public ConfigureTaskItem() {
    }

    public ConfigureTaskItem(Device device) {
        super(device);
    }
}
