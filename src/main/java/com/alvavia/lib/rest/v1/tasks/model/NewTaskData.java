package com.alvavia.lib.rest.v1.tasks.model;

import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ArgumentsData;

/**
 * A job request: the job name (a TaskType) and its arguments, whose class follows the name.
 */
public class NewTaskData implements DataObject {
    public String name;
    public ArgumentsData args;
}
