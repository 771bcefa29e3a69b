/*
 * Rule condition that is true while the current time of day lies in a window given in seconds
 * since midnight. The bounds are persisted under tags 1 and 2. The current value is read from a
 * shared TimeUtil field at match time.
 */
package com.alvavia.ac.model.expressions;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.expressions.Expression;

import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;
import unnamed.TimeUtil;

public class TimeIntervalExpression implements Expression {
    public TimeIntervalExpression() {
    }

    public TimeIntervalExpression(int from, int till) {
        this.from = from;
        this.till = till;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeInt(this.from, FROM);
        out.writeInt(this.till, TILL);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.from = in.readInt(FROM);
        this.till = in.readInt(TILL);
    }

    @Override
    public boolean matches(Object storage) {
        // Half-open range [from, till): with the defaults 0 and 43200 it matches from midnight up
        // to, but not including, 12:00:00. A window with from >= till never matches.
        return (TimeUtil.secondsSinceMidnight >= this.from) && (TimeUtil.secondsSinceMidnight < this.till);
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
    }

    @Override
    public void update(Object storage, Object expressionContext) {
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitTimeInterval(this);
    }

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTill() {
        return this.till;
    }

    public void setTill(int till) {
        this.till = till;
    }

    @Expose
    private int from = 0;
    @Expose
    private int till = 43200;

    private static final int FROM = 1;
    private static final int TILL = 2;

}
