/*
 * A named, editable tree node that holds an ordered list of chart fields, each with a field id,
 * kind, interface, optional custom name and color index. Its own data is saved after Node's state
 * under codec tags 10 and 11, and each FieldSetField saves itself under tags 1 to 5.
 * getProperty("details") resolves each field id through FieldLookup and each color through
 * ChartColors to build a readable summary. startInBackground hands the set to a FieldSetRunnable
 * on a new thread.
 */
package com.alvavia.ac.statstracker;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartColors;
import unnamed.TreeManager;
import unnamed.BinaryCodec;
import unnamed.AbstractServerState;
import unnamed.AppConstants;
import unnamed.ModelVisitor;
import unnamed.FieldSetRunnable;
import unnamed.FieldLookup;
import unnamed.BinarySerializable;

public class FieldSet extends Node {
    @Expose
    public String name = "";
    @Expose
    public List<FieldSet.FieldSetField> fields = new ArrayList<FieldSet.FieldSetField>();

    public FieldSet() {
    }

    public FieldSet(String name) {
        this.name = name;
    }

    public void addField(FieldSet.FieldSetField field) {
        // fields can become null through setFields or loadFromBinary, so it is recreated here
        // before adding; hasField and getProperty iterate it without this check.
        if (fields == null)
            fields = new ArrayList<FieldSet.FieldSetField>();
        fields.add(field);
    }

    @Override
    public boolean canBeRemoved(TreeManager model) {
        // Removal is refused while the model holds one field set or fewer, so this check never
        // lets the last set go; model must be an AbstractServerState or the cast throws
        // ClassCastException.
        return ((AbstractServerState) model).getFieldSets().size() > 1;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // Node's state is written first and read first in loadFromBinary; the order and tags 10
        // and 11 must match on both sides.
        super.saveAsBinary(codec);
        codec.writeString(name, 10);
        codec.writeObject(fields, 11);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        name = codec.readString(10);
        // Raw cast: the list holds whatever element objects the codec restored for tag 11.
        fields = (List) codec.readObject(11);
    }

    @Override
    public String getGenericNodeName() {
        return "Chart Field Set";
    }

    /**
     * For "details", returns a summary such as "Desc@Label as Color, ..." with one entry per
     * field. Every field id must resolve in FieldLookup, and every color must be a valid index
     * into COLOR_NAMES.
     */
    @Override
    public Object getProperty(String property) {
        // property must be non-null, since equals is called on it; any other name falls through to
        // Node.
        if (property.equals("details")) {
            StringBuilder sb = new StringBuilder();

            for (FieldSet.FieldSetField field : fields) {
                // Example: fields resolving to "Rx" with no interface and to "Tx" with an
                // interface give "Rx as ColorA, Tx@Label as ColorB", where the color names come
                // from each color index.
                if (sb.length() > 0)
                    sb.append(", ");
                TaggedField tf = FieldLookup.getTaggedField(field.fieldId);
                sb.append(tf.description);
                // The "@label" part is added only for a non-null, non-empty interface name.
                if (tf.interfaceName != null && tf.interfaceName.length() != 0)
                    sb.append("@" + AppConstants.getInterfaceLabel(tf.interfaceName));
                sb.append(" as " + ChartColors.COLOR_NAMES[field.color]);
            }

            return sb.toString();
        }
        else {
            return super.getProperty(property);
        }
    }

    @Override
    public String getPropertyIcon(String property) {
        return "artwork/charted_field_set_icon.png";
    }

    @Override
    public String getNodeName() {
        return this.name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FieldSet.FieldSetField> getFields() {
        return fields;
    }

    public void setFields(List<FieldSet.FieldSetField> fields) {
        this.fields = fields;
    }

    /**
     * Linear scan that compares fieldId alone; kind, interface and color are ignored.
     */
    public boolean hasField(int id) {
        for (FieldSet.FieldSetField field : fields) {
            if (field.fieldId == id)
                return true;
        }
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * Each call starts a new thread that is never joined; this same object, not a copy, is passed
     * to the runnable.
     */
    public void startInBackground() {
        Thread t = new Thread(new FieldSetRunnable(this));
        t.start();
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        // Double dispatch: the visitor's overload for FieldSet is picked, and the context is
        // passed through unchanged.
        visitor.visit(this, context);
    }

    /**
     * One charted field: the tagged field it shows and the color index it is drawn in.
     */
    public static class FieldSetField implements BinarySerializable {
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

        public FieldSetField() {
        }

        /**
         * These constructors leave fieldId at 0, so hasField and isSameField match such a field
         * only against id 0.
         */
        public FieldSetField(int fieldKind, String iface, int color) {
            this.fieldKind = fieldKind;
            this.iface = iface;
            this.color = color;
        }

        public FieldSetField(int fieldKind, String iface, int color, String customName) {
            this.fieldKind = fieldKind;
            this.iface = iface;
            this.color = color;
            this.customName = customName;
        }

        /**
         * Copies id, kind and interface name from the tagged field; customName stays null.
         */
        public FieldSetField(TaggedField field, int color) {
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

        public boolean hasCustomName() {
            // A name made only of whitespace counts as no custom name.
            return this.customName != null && this.customName.trim().length() != 0;
        }

        /**
         * Two fields are the same when their fieldId values are equal, whatever their kind,
         * interface, color or name.
         */
        public boolean isSameField(FieldSetField otherField) {
            if (fieldId == otherField.fieldId)
                return true;
            return false;
        }
    }
}
