/*
 * Describes a task to run from a task template: the template id, the template fields the task
 * reports, and a start delay.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TemplateField;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

public class TriggeredTask implements BinarySerializable {
    @Expose
    public int startDelay;
    @Expose
    public int taskTemplateId;
    @Expose
    public List<TemplateField> fields;
    
    public TriggeredTask() {
    }
    
    /**
     * The task fills a fresh list with its template fields, and its id becomes the template id.
     * startDelay stays 0 until it is set directly.
     */
    public TriggeredTask(AbstractTask task) {
        this.fields = new ArrayList<>();
        task.collectTemplateFields(fields);
        this.taskTemplateId = task.id;
    }
    
    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(taskTemplateId, 1);
        codec.writeList(fields, 2);
        codec.writeInt(startDelay, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        taskTemplateId = codec.readInt(1);
        // Tag 2 is read as an untyped object and cast, so the codec must return a List of
        // TemplateField.
        fields = (List<TemplateField>)codec.readObject(2);
        startDelay = codec.readInt(3);
    }

}
