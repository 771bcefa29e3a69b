/*
 * Represents one alert raised for a device by a rule: its severity level, cause text, time,
 * enabled flag and ids. The level is an index into ALERT_TYPE_NAMES, and getTypeFormatter uses it
 * to turn a level into a label. Fields marked @Expose are the ones Gson includes when exposure
 * filtering is on. The binary codec writes all seven fields under tags 10 to 16.
 */
package com.alvavia.ac.model.alerts;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.ValueFormatter;

public class Alert implements BinarySerializable {
    public static final int CRITICAL = 0;
    public static final int WARNING = 1;
    public static final int INFORMATION = 2;
    
    /**
     * Same order as ALERT_TYPE_NAMES, so index i of one pairs with index i of the other.
     */
    public static final Integer [] ALERT_TYPES = { CRITICAL, WARNING, INFORMATION };
    public static final String [] ALERT_TYPE_NAMES = new String [] { "Critical", "Warning", "Information" };
    
    public int id;
    public int devId;
    public int time;
    /**
     * 0 - critical etc
     */
    @Expose
    public int type = 1;
    @Expose
    public int ruleId;
    @Expose
    public String cause = "";
    @Expose
    public boolean enabled = true;

    public Alert() {
    }

    public boolean hasCause(String cause) {
        // Calls equals on this alert's own cause, so a null argument gives false.
        return this.cause.equals(cause);
    }

    /**
     * level is stored in type; the argument order differs from the field order, with time near the
     * end.
     */
    public Alert(int id, int devId, int level, int ruleId, String cause, int time, boolean enabled) {
        this.id = id;
        this.devId = devId;
        this.time = time;
        this.ruleId = ruleId;
        this.type = level;
        this.cause = cause;
        this.enabled = enabled;
    }

    public static ValueFormatter getTypeFormatter() {
        return new ValueFormatter() {
            @Override
            public String formatValue(Object value) {
                // The value must be an Integer 0, 1 or 2, e.g. 1 gives "Warning"; any other index
                // throws on the array access.
                return ALERT_TYPE_NAMES[((Integer) value)];
            }
        };
    }
    
    @Override
    public void saveAsBinary(BinaryCodec out) {
        // Each tag from 10 to 16 is used once, and loadFromBinary reads the same tags back.
        out.writeInt(this.id, ID);
        out.writeInt(this.devId, DEV_ID);
        out.writeInt(this.time, TIME);
        out.writeInt(this.type, TYPE);
        out.writeString(this.cause, CAUSE);
        out.writeBoolean(this.enabled, ENABLED);
        out.writeInt(this.ruleId, RULE_ID);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.id = in.readInt(ID);
        this.devId = in.readInt(DEV_ID);
        this.time = in.readInt(TIME);
        this.type = in.readInt(TYPE);
        this.cause = in.readString(CAUSE);
        this.enabled = in.readBoolean(ENABLED);
        this.ruleId = in.readInt(RULE_ID);
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int createdAt) {
        this.time = createdAt;
    }

    public int getDevId() {
        return devId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String description) {
        this.cause = description;
    }

    public int getRuleId() {
        return ruleId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies only time, level and enabled, so an existing alert is refreshed in place while its
     * id, device, rule and cause stay as they were.
     */
    public void update(Alert alert) {
        this.time = alert.time;
        this.type = alert.type;
        this.enabled = alert.enabled;
    }

    private static final int ID = 10;
    private static final int DEV_ID = 11;
    private static final int TIME = 12;
    private static final int TYPE = 13;
    private static final int CAUSE = 14;
    private static final int ENABLED = 15;
    private static final int RULE_ID = 16;
}
