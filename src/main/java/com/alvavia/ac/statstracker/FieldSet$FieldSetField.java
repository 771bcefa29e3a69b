package com.alvavia.ac.statstracker;

import com.google.gson.annotations.Expose;

import unnamed.BinarySerializable;
import unnamed.BinaryCodec;

/**
 * Describes one charted field: the field it refers to, its interface, its chart color and an
 * optional display name.
 */
public class FieldSet$FieldSetField implements BinarySerializable {
    @Expose
    public int fieldId;
    @Expose
    public int fieldKind;
    @Expose
    public String iface;
    @Expose
    public String customName;
    @Expose
    public int color;

    public FieldSet$FieldSetField() {
    }

    /**
     * These constructors leave fieldId at 0, so isSameField and hasField compare against id 0
     * until fieldId is set.
     */
    public FieldSet$FieldSetField(int fieldKind, String iface, int color) {
        this.fieldKind = fieldKind;
        this.iface = iface;
        this.color = color;
    }

    public FieldSet$FieldSetField(int fieldKind, String iface, int color, String customName) {
        this.fieldKind = fieldKind;
        this.iface = iface;
        this.color = color;
        this.customName = customName;
    }

    public FieldSet$FieldSetField(TaggedField field, int color) {
        this.fieldId = field.id;
        this.fieldKind = field.kind;
        this.iface = field.interfaceName;
        this.color = color;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(this.fieldId, 1);
        codec.writeInt(this.fieldKind, 2);
        codec.writeString(this.iface, 3);
        codec.writeInt(this.color, 4);
        codec.writeString(this.customName, 5);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.fieldId = codec.readInt(1);
        this.fieldKind = codec.readInt(2);
        this.iface = codec.readString(3);
        this.color = codec.readInt(4);
        this.customName = codec.readString(5);
    }

    /**
     * A name made only of whitespace counts as no custom name.
     */
    public boolean hasCustomName() {
        return this.customName != null && this.customName.trim().length() != 0;
    }

    /**
     * Two entries are the same field when their fieldId matches; kind, interface, color and name
     * are ignored.
     */
    public boolean isSameField(FieldSet$FieldSetField otherField) {
        if (fieldId == otherField.fieldId)
            return true;
        return false;
    }
}
