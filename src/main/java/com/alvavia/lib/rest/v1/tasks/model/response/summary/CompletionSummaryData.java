package com.alvavia.lib.rest.v1.tasks.model.response.summary;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.lib.rest.DataObject;

/**
 * How many items of a job there are and how many of them succeeded, failed or were canceled.
 */
public class CompletionSummaryData<T extends AbstractTask> implements DataObject {

    @Expose
    public int total;

    @Expose
    public int success;

    @Expose
    public int failed;

    @Expose
    public int canceled;

    protected CompletionSummaryData() {
    }

    /**
     * A task without items counts nothing.
     */
    public CompletionSummaryData(T task) {
        if (task instanceof AbstractMultiItemTask) {
            for (AbstractTaskItem<?> item : ((AbstractMultiItemTask<?, ?>) task).getItems()) {
                count(item.getStatus());
            }
        }
    }

    /**
     * Item statuses 2 and 5 count as success, 3 as failed and 4 as canceled.
     */
    protected void count(int itemStatus) {
        total++;
        switch (itemStatus) {
            case 2:
            case 5:
                success++;
                break;
            case 3:
                failed++;
                break;
            case 4:
                canceled++;
                break;
        }
    }
}
