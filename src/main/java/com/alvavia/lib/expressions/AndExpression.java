/*
 * Logical AND node of an expression tree. Its matches short-circuits, so the right operand is
 * evaluated only when the left one matches, unlike the inherited version, which evaluates both.
 */
package com.alvavia.lib.expressions;

import unnamed.ExpressionVisitor;

public class AndExpression extends BinaryExpression {

    public AndExpression() {
        super();
    }

    public AndExpression(Expression lhs, Expression rhs) {
        super();
        this.lhs = lhs;
        this.rhs = rhs;
    }


    @Override public boolean matches(Object obj) {
        if (!lhs.matches(obj)) return false;
        return rhs.matches(obj);
    }

    @Override protected boolean combine(boolean a, boolean b) {
        return a && b;
    }

    /**
     * Does nothing, because AND nodes keep no state to update.
     */
    @Override public void update(Object obj, Object aux) {

    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitAnd(this);
    }
}
