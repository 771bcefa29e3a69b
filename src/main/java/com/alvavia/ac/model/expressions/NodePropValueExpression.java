/*
 * Property comparison on node metadata fields that adds unit-aware value handling to
 * PropValueExpression. prepare resolves the field named by the property name and adopts its unit
 * formatter as both the value units and the comparison type. It then re-parses the stored value
 * string with those units and defers to the superclass. The units are persisted under tag 30,
 * after the superclass fields.
 */
package com.alvavia.ac.model.expressions;

import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.expressions.PropValueExpression;

import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;
import unnamed.FieldLookup;
import unnamed.UnitFormatter;

public class NodePropValueExpression extends PropValueExpression {
    public NodePropValueExpression() {
    }

    public NodePropValueExpression(String propName, String operatorId, String valueStr) {
        super(propName, operatorId, valueStr);
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        super.saveAsBinary(out);
        out.writeField(this.units, UNITS);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        this.units = ((UnitFormatter) in.readField(UNITS));
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
        // the field name is the part before an '@' or '~' suffix
        String name = "";
        // E.g. "cpu@3" and "cpu~x" both give "cpu"; '@' is searched first, so "a~b@c" gives "a~b".
        int index = this.propName.indexOf('@');
        if (index == -1) {
            index = this.propName.indexOf('~');
            if (index == -1) {
                name = this.propName;
            } else {
                name = this.propName.substring(0, index);
            }
        } else {
            name = this.propName.substring(0, index);
        }

        MetaField field = FieldLookup.getMetaByName(name);
        if (field == null) {
            // An unknown field fails preparation with a RuntimeException naming both the field and
            // the full property name.
            throw new RuntimeException("field not found with name '" + name + "' in property expression " + this.propName);
        }
        this.units = field.units;
        setType(field.units);
        // Re-applying the current string lets the override below convert it with the units just
        // loaded.
        setValueStr(this.valueStr);
        super.prepare(storage, expressionContext);
    }

    @Override
    public String getValueStr() {
        // For units with a value list, the text comes from the parsed object rather than from the
        // stored string.
        if ((this.units != null) && (this.units.values != null) && (this.units.values.size() > 0)) {
            return this.valueObj.toString();
        }
        return super.getValueStr();
    }

    @Override
    public void setValueStr(String val) {
        if (this.units != null) {
            // With a value list, a string the units recognize is kept as given. Otherwise it must
            // be an integer code, which is boxed and replaced by its label, e.g. "3" becomes
            // labelFor(3). Non-numeric text that the units do not recognize throws
            // NumberFormatException.
            if ((this.units.values != null) && (this.units.values.size() > 0)) {
                Object parsed = this.units.parseValue(val);
                if (parsed != null) {
                    this.valueStr = val;
                    this.valueObj = parsed;

                } else {
                    this.valueObj = Integer.valueOf(val);
                    this.valueStr = this.units.labelFor(this.valueObj);
                }

                return;
            }
            // Without a value list, the parsed object is set here and the superclass setter then
            // also runs with the same text.
            this.valueObj = this.units.parseValue(val);
        }


        super.setValueStr(val);
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitNodePropValue(this);
    }

    private static final int UNITS = 30;
    public UnitFormatter units;
}
