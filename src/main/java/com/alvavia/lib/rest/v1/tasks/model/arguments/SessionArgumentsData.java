package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.DataObject;

/**
 * Arguments carrying only the session that started the job and an optional schedule.
 */
public class SessionArgumentsData implements DataObject, ArgumentsData {
    public int sessionId;
    public SchedulingInfo schedulingInfo;

    public SessionArgumentsData() {
    }

    public SessionArgumentsData(AbstractTask task) {
        this.sessionId = task.getStarterSessionId();
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }

    @Override
    public SchedulingInfo getSchedulingInfo() {
        return schedulingInfo;
    }

    @Override
    public void setSchedulingInfo(SchedulingInfo schedulingInfo) {
        this.schedulingInfo = schedulingInfo;
    }
}
