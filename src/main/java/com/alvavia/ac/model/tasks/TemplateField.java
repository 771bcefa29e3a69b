/*
 * One named, typed input of a task template. It is serialized through Gson (the exposed fields)
 * and through the binary codec.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

public class TemplateField implements BinarySerializable {
    /**
     * Codes stored in type.
     */
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_FIRMWARE = 3;
    public static final int TYPE_INTERFACE = 4;
    public static final int TYPE_FIELD = 5;
    public static final int TYPE_EMAIL = 6;

    @Expose
    public int type;
    @Expose
    public String name;
    @Expose
    public int index;
    /**
     * Declared as Object so any kind of value fits, and readers cast it; the firmware task, for
     * example, casts its index-0 value to Integer.
     */
    @Expose
    public Object value;
    @Expose
    public boolean required;

    public TemplateField() {
    }

    public TemplateField(String name, Object value, int type, int index, boolean required) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.index = index;
        this.required = required;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // Save and load use the same field numbers 1 to 5 in the same order, and the two must stay
        // paired for saved templates to read back.
        codec.writeInt(type, 1);
        codec.writeString(name, 2);
        codec.writeInt(index, 3);
        codec.writeObject(value, 4);
        codec.writeBoolean(required, 5);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        type = codec.readInt(1);
        name = codec.readString(2);
        index = codec.readInt(3);
        value = codec.readObject(4);
        required = codec.readBoolean(5);
    }
}
