/*
 * Tree group labelled "Device Classes" that only sets its name and forwards visits to the
 * visitor's matching overload.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;

public class ClassesGroup extends GroupNodeBase
{
    public ClassesGroup()
    {
        groupName = "Device Classes";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
