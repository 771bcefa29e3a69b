/*
 * Contract for a node of a binary-serializable boolean expression tree: prepare before matching an
 * object, update, and dispatch to a visitor.
 */
package com.alvavia.lib.expressions;

import unnamed.BinarySerializable;
import unnamed.ExpressionVisitor;

public interface Expression extends BinarySerializable {

    boolean matches(Object obj);

    void prepare(Object obj, Object aux);

    void update(Object obj, Object aux);

    void accept(ExpressionVisitor visitor);
}
