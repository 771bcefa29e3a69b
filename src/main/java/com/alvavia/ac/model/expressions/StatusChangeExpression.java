/*
 * Rule condition that is true when a device's status has just changed from one given status to
 * another. The from and to values, 2 and 3 by default, are stored under tags 1 and 2. prepare and
 * update do nothing, since matches reads everything it needs from the device.
 */
package com.alvavia.ac.model.expressions;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.expressions.Expression;

import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;
import unnamed.Loggers;

public class StatusChangeExpression implements Expression {
    public StatusChangeExpression() {
    }

    public StatusChangeExpression(int from, int to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeInt(this.from, FROM);
        out.writeInt(this.to, TO);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.from = in.readInt(FROM);
        this.to = in.readInt(TO);
    }

    @Override
    public boolean matches(Object storage) {
        Device dev = (Device) storage;

        // All three checks must hold: a change was flagged, the last-seen status matches from, and
        // the current status matches to. E.g. from 2 to 3 does not match a device that went from 3
        // to 2.
        return (dev.hasStatusChanged()) && (dev.matchesLastSeenStatus(this.from)) && (dev.matchesStatus(this.to));
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
    }

    @Override
    public void update(Object storage, Object expressionContext) {
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitStatusChange(this);
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return this.to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    @Expose
    private int from = 2;
    @Expose
    private int to = 3;

    private static final int FROM = 1;
    private static final int TO = 2;

    private static void logDebug(String message) {
        Loggers.serverLog.debug(message);
    }
}
