/*
 * Common read view over group and device entries in a views tree.
 */
package com.alvavia.lib.rest.v1.views.model;

public interface GroupMember {

    String getName();

    long getLongIp();

    int getDeviceCount();

    boolean canBeHidden();
}
