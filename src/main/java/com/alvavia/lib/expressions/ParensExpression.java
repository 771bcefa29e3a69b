/*
 * Grouping node that wraps one expression. Matching and preparation pass straight to the enclosed
 * expression, which is exposed to JSON and stored under binary field id 20. toString wraps the
 * inner text in parentheses.
 */
package com.alvavia.lib.expressions;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;

public class ParensExpression implements Expression {

    /**
     * Package-private, otherwise reached through the accessors. When it is null, matches and
     * prepare throw NullPointerException, while toString still works.
     */
    @Expose
    Expression enclosedExpression;

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeObjectField(enclosedExpression, 20);


    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        enclosedExpression = (Expression) codec.readObjectField(20);

    }

    public ParensExpression() {
        super();
    }
    public ParensExpression(Expression enclosedExpression) {
        super();
        this.enclosedExpression = enclosedExpression;
    }

    @Override
    public boolean matches( Object obj) {
        return enclosedExpression.matches( obj);
    }

    @Override
    public void prepare(Object obj, Object aux) {
        enclosedExpression.prepare(obj, aux);
    }

    public Expression getEnclosedExpression() {
        return enclosedExpression;
    }

    public void setEnclosedExpression(Expression enclosedExpression) {
        this.enclosedExpression = enclosedExpression;
    }

    /**
     * Does nothing, because a grouping keeps no state of its own.
     */
    @Override public void update(Object obj, Object aux) {

    }

    @Override
    public void accept( ExpressionVisitor visitor) {
        visitor.visitParens(this);
    }

    @Override public String toString() {
        // A null enclosed expression prints as "(false)".
        String s = enclosedExpression != null ? enclosedExpression.toString() : "false";
        return "(" + s + ")";
    }

}
