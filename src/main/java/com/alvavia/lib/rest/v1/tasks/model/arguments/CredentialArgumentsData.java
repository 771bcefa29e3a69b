package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.lib.rest.v1.tasks.model.CredentialsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments of a credentials check: the SSH settings to store for each device before checking.
 */
public class CredentialArgumentsData extends SessionArgumentsData {
    public List<CredentialsData> credentials = new ArrayList<>();

    public CredentialArgumentsData() {
    }

    /**
     * Only the device ids are reported back; the stored credentials are not.
     */
    public CredentialArgumentsData(CredentialsCheckTask task) {
        super(task);
        for (AbstractTaskItem<?> item : task.getItems()) {
            CredentialsData data = new CredentialsData();
            data.id = item.getId();
            credentials.add(data);
        }
    }
}
