package com.alvavia.lib.rest.v1.tasks.model.arguments;

/**
 * Arguments of a job request ("args"): the starting client session and, for a job to run later,
 * its schedule.
 */
public interface ArgumentsData {

    int getSessionId();

    SchedulingInfo getSchedulingInfo();

    void setSchedulingInfo(SchedulingInfo schedulingInfo);
}
