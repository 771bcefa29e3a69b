/*
 * Rule condition that checks whether at least a timeout, read from one of the device's properties,
 * has passed since the time recorded for that device in a Rule's action status. prepare captures
 * the Rule passed as storage, and matches compares the elapsed time against the timeout. Only the
 * property name is persisted.
 */
package com.alvavia.ac.model.expressions;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.lib.expressions.Expression;

import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.ExpressionVisitor;
import unnamed.IntPair;
import unnamed.TimeUtil;

public class NotAcknowledgedSinceExpression implements Expression {
    public NotAcknowledgedSinceExpression() {
    }

    public NotAcknowledgedSinceExpression(String propName) {
        this.propertyName = propName;
    }

    @Override
    public boolean matches(Object storage) {
        Device device = (Device) storage;

        // A device not in online or offline state matches at once; so does a device lacking the
        // property, and any device when no Rule was prepared.
        if (!device.isOnlineOrOfflineState()) {
            return true;
        }

        Descriptor descriptor = device.allProps.get(this.propertyName);
        if ((descriptor == null) || (this.runContext == null)) {
            return true;
        }
        Object actionTimeout = descriptor.getValue((Object) null);
        IntPair state = this.runContext.actionStatusOnDevice.get(device.id);
        // Also true when the timeout or the status entry is missing, or its time is 0. Otherwise,
        // with timeout 300, recorded time 1000 and current timestamp 1400: 1400 - 1000 = 400 >=
        // 300, so true; at 1250 the difference is 250, so false. The timeout must be an Integer.
        return (actionTimeout == null) || (state == null) || (state.second == 0) || ((Integer) actionTimeout <= TimeUtil.currentTimestamp - state.second);
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
        // Any other storage type leaves the previous context in place.
        if ((storage instanceof Rule)) {
            this.runContext = ((Rule) storage);
        }
    }

    @Override
    public void update(Object storage, Object expressionContext) {
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitNotAcknowledgedSince(this);
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeString(this.propertyName, PROP_NAME);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.propertyName = in.readString(PROP_NAME);
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    private static final int PROP_NAME = 1;
    private Rule runContext;
    private String propertyName;
}
