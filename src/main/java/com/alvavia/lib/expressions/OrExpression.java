/*
 * Logical OR node. It keeps the inherited matches, so both operands are evaluated before combine
 * ORs the two results.
 */
package com.alvavia.lib.expressions;

import unnamed.ExpressionVisitor;

public class OrExpression extends BinaryExpression {

    public OrExpression() {
        super();
    }

    public OrExpression(Expression lhs, Expression rhs) {
        super();
        this.lhs = lhs;
        this.rhs = rhs;
    }


    @Override protected boolean combine(boolean a, boolean b) {
        return a || b;
    }

    /**
     * Does nothing for OR nodes.
     */
    @Override public void update(Object obj, Object aux) {

    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitOr(this);
    }
}
