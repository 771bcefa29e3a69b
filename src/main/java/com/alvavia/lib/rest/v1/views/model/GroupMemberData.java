/*
 * Represents a single device in a views tree, sent as JSON from its public fields with ip
 * excluded. As a GroupMember it counts as one device and can never be hidden.
 */
package com.alvavia.lib.rest.v1.views.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberData implements DataObject, GroupMember {

    public Integer deviceId;
    public String mode;
    public String type;
    public String mac;
    public List<String> permissions = new ArrayList<>();
    public String name;
    // jackson ignored fields
    @JsonIgnore
    public long ip;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getLongIp() {
        return ip;
    }

    @Override
    public int getDeviceCount() {
        // Fixed at 1, so summing getDeviceCount over device members gives their number.
        return 1;
    }

    @Override
    public boolean canBeHidden() {
        return false;
    }
}
