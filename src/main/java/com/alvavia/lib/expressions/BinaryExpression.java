/*
 * Base for two-operand expression nodes. It holds left and right operands, exposed to Gson JSON
 * and written to the binary codec under field ids 20 and 21. It evaluates by matching both
 * operands and passing the two results to the subclass's combine.
 */
package com.alvavia.lib.expressions;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;

public abstract class BinaryExpression implements Expression {

    @Expose
    public Expression lhs;

    @Expose
    public Expression rhs;


    /**
     * Both operands are always evaluated, with no short-circuit; a subclass may override this.
     */
    @Override
    public boolean matches(Object obj) {
        boolean a = lhs.matches(obj);
        boolean b = rhs.matches(obj);
        return combine(a, b);
    }


    @Override public void saveAsBinary(BinaryCodec codec) {
        codec.writeObjectField(lhs, 20);
        codec.writeObjectField(rhs, 21);
    }

    /**
     * The field ids must stay in step with saveAsBinary.
     */
    @Override public void loadFromBinary(BinaryCodec codec) {
        lhs = (Expression) codec.readObjectField(20);
        rhs = (Expression) codec.readObjectField(21);
    }

    protected abstract boolean combine(boolean a, boolean b);


    /**
     * Preparation is passed down to both operands before any matching, because leaves such as
     * property comparisons build their comparator here.
     */
    @Override
    public void prepare(Object obj, Object aux) {
        lhs.prepare(obj, aux);
        rhs.prepare(obj, aux);
    }


    public Expression getLhs() {
        return lhs;
    }

    public void setLhs(Expression lhs) {
        this.lhs = lhs;
    }

    public Expression getRhs() {
        return rhs;
    }

    public void setRhs(Expression rhs) {
        this.rhs = rhs;
    }
}
