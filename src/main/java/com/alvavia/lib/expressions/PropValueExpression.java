/*
 * Leaf expression that compares one named property of a PropertyHolder against a constant, using
 * an operator code. The property name, operator and value text are exposed to JSON; they are
 * written to the binary codec together with the parsed value. type comes from a UnitFormatter's
 * editor type via setType. prepare must run before matches: it parses the value if it is unset and
 * builds the comparator from opCode and type. matches then casts the object, fetches the property
 * and applies that comparator.
 */
package com.alvavia.lib.expressions;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;
import unnamed.IpUtils;
import unnamed.PropertyHolder;
import unnamed.UnitFormatter;
import unnamed.ValueComparator;

public class PropValueExpression implements Expression {

    public static final String OP_EQ = "=";
    public static final String OP_LS = "<";
    public static final String OP_ON = "isOn";
    public static final String OP_OFF = "isOff";
    public static final String OP_NOT_EQ = "!=";
    private static final String OP_GT = ">";
    private static final String OP_GE = ">=";
    private static final String OP_LE = "<=";
    public static final String OP_CONT = "contains";
    private static final String OP_SW = "startsWith";
    private static final String OP_EW = "endsWith";

    /**
     * Operator sets for each kind of value. The >, >=, <=, startsWith and endsWith codes are
     * private, so callers reach them only through these arrays.
     */
    public static final String [] STRING_OPERATIONS = {OP_EQ, OP_NOT_EQ, OP_CONT, OP_SW, OP_EW};
    public static final String [] ENUM_OPERATIONS   = {OP_EQ, OP_NOT_EQ};
    public static final String [] BITWISE_ENUM_OPERATIONS = {OP_ON, OP_OFF};
    public static final String [] NUMERIC_OPERATIONS     = {OP_EQ, OP_NOT_EQ, OP_GT, OP_GE,  OP_LS, OP_LE};

    @Expose
    public String propName;

    @Expose
    public String valueStr;

    /**
     * Not exposed to JSON, so a JSON-loaded expression carries only valueStr; prepare takes an
     * unset valueObj from valueStr.
     */
    public Object valueObj;

    /**
     * Built by prepare through buildComparator and read by matches; until it is built it is null,
     * and matches then throws NullPointerException.
     */
    public ValueComparator comp;

    @Expose
    public String opCode;

    /**
     * Set through setType and read by prepare and buildComparator as 1, 2 or 3. It is neither
     * exposed to JSON nor written by saveAsBinary, so it must be set again after loading.
     */
    public int type;

    public PropValueExpression() {
        super();
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeStringField(propName, 20);
        codec.writeStringField(opCode,   21);
        codec.writeStringField(valueStr, 22);
        // The parsed value is saved as well, so an expression loaded from binary keeps it and
        // prepare does not reparse it.
        codec.writeObjectField(valueObj, 23);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        propName = codec.readStringField(20);
        opCode   = codec.readStringField(21);
        valueStr = codec.readStringField(22);
        valueObj = codec.readObjectField(23);
    }


    public PropValueExpression(
            String propName,
            String opCode,
            String valueStr
    ) {
        super();
        this.propName = propName;
        this.opCode = opCode;
        this.valueStr = valueStr;
    }



    @Override
    public boolean matches( Object obj) {
        // Casts without a check, so an object that is not a PropertyHolder throws
        // ClassCastException.
        PropertyHolder holder = (PropertyHolder) obj;
        Object value_ = holder.getProperty(propName);
        // A missing property never matches, even for != or isOff.
        if (value_ == null) return false;
        return comp.compare(value_, valueObj);
    }

    // type: 1 = Integer values, 2 = Long values, 3 = String values
    private void buildComparator() {

        // Each operator picks one lambda per type. String equality and ordering ignore case,
        // contains lowercases both sides, and startsWith and endsWith are case-sensitive. A type
        // other than 1, 2 or 3 leaves comp unchanged.
        switch (opCode) {
            case OP_EQ:
                switch (type) {
                    // Numeric equality uses Object.equals, so it needs both boxed values to be of
                    // the same class.
                    case 1:     comp = Object::equals; break;
                    case 2:  comp = Object::equals; break;
                    // Ignores case, so "ABC" = "abc" matches.
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) == 0; break;
                }
                break;
            case OP_NOT_EQ:
                switch (type) {
                    case 1:     comp = (a, b) -> !a.equals(b); break;
                    case 2:  comp = (a, b) -> !a.equals(b); break;
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) != 0; break;
                }
                break;
            case OP_GT:
                switch (type) {
                    case 1:     comp = (a, b) -> ((Integer) a) > ((Integer) b); break;
                    case 2:  comp = (a, b) -> ((Long) a) > ((Long) b); break;
                    // String ordering is lexicographic and ignores case, so "b" > "A" holds while
                    // "10" > "9" does not.
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) > 0; break;
                }
                break;
            case OP_GE:
                switch (type) {
                    case 1:     comp = (a, b) -> ((Integer) a) >= ((Integer) b); break;
                    case 2:  comp = (a, b) -> ((Long   ) a) >=  ((Long   ) b); break;
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) >= 0; break;
                }
                break;
            case OP_LS:
                switch (type) {
                    case 1:     comp = (a, b) -> ((Integer) a) < ((Integer) b); break;
                    case 2:  comp = (a, b) -> ((Long   ) a) < ((Long   ) b); break;
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) < 0; break;
                }
                break;
            case OP_LE:
                switch (type) {
                    case 1:     comp = (a, b) -> ((Integer) a) <= ((Integer) b); break;
                    case 2:  comp = (a, b) -> ((Long   ) a) <= ((Long   ) b); break;
                    case 3:      comp = (a, b) -> ((String) a).compareToIgnoreCase((String) b) <= 0; break;
                }
                break;
            case OP_CONT:
                switch (type) {
                    // contains never matches integer or long properties.
                    case 1:     comp = (a, b) -> false; break;
                    case 2:  comp = (a, b) -> false; break;
                    case 3:      comp = (a, b) -> ((String) a).toLowerCase().contains(((String) b).toLowerCase()); break;
                }
                break;
            case OP_SW:
                switch (type) {
                    case 1:     comp = (a, b) -> false; break;
                    // Only for the property named "ip": the long is turned into text by
                    // IpUtils.longToIp and tested against valueStr, not valueObj. Any other long
                    // property never matches.
                    case 2:  comp = (a, b) ->
                            propName.equals("ip") ? IpUtils.longToIp((long) a).startsWith(valueStr) : false
                    ; break;
                    // Case-sensitive, unlike = and contains.
                    case 3:      comp = (a, b) -> ((String) a).startsWith((String) b); break;
                }
                break;
            case OP_EW:
                switch (type) {
                    case 1:     comp = (a, b) -> false; break;
                    case 2:  comp = (a, b) ->
                            propName.equals("ip") ? IpUtils.longToIp((long) a).endsWith(valueStr) : false
                    ; break;
                    case 3:      comp = (a, b) -> ((String) a).endsWith((String) b); break;
                }
                break;

            case OP_ON:
                switch (type) {
                    // The bit test matches when any bit of the mask is set; for example, 6 & 2 is
                    // nonzero, so it matches. Type 2 casts to Long.
                    case 1:     comp = (a, b) -> (((Integer) a) & ((Integer) b)) != 0; break;
                    case 2:     comp = (a, b) -> (((Long) a) & ((Long) b)) != 0; break;
                    // Bit tests never match strings.
                    case 3:      comp = (a, b) -> false; break;
                }
                break;
            case OP_OFF:
                switch (type) {
                    // isOff matches when no bit of the mask is set; for example, 5 & 2 is zero, so
                    // it matches.
                    case 1:     comp = (a, b) -> (((Integer) a) & ((Integer) b)) == 0; break;
                    case 2:     comp = (a, b) -> (((Long) a) & ((Long) b)) == 0; break;
                    case 3:      comp = (a, b) -> false; break;
                }
                break;

            // An unknown opCode leaves comp as it was; a null opCode throws NullPointerException
            // from the string switch.
            default:
                break;
        }
    }


    /**
     * The parameters are not used. comp is rebuilt on every call, but valueObj is parsed only
     * while it is null, so a valueStr set after the first prepare is not used while valueObj holds
     * a value.
     */
    @Override
    public void prepare( Object holderObj, Object servicePluginObj) {
        if (valueObj == null)
            valueObj = type == 1 ? Integer.valueOf(valueStr) : valueStr;
        buildComparator();
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName( String propName) {
        this.propName = propName;
    }

    /**
     * Returns the same field as getValueStr.
     */
    public String getValueString() {
        return valueStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr( String valueStr) {
        this.valueStr = valueStr;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode( String opCode) {
        this.opCode = opCode;
    }

    /**
     * Must be called before prepare, since type decides both value parsing and the comparator; pf
     * must not be null.
     */
    public void setType(UnitFormatter pf) {
        this.type = pf.getEditorType();
    }

    /**
     * Does nothing, because the comparison keeps no state to update.
     */
    @Override public void update(Object obj, Object aux) {

    }

    @Override
    public void accept( ExpressionVisitor visitor) {
        visitor.visitPropValue(this);
    }


}
