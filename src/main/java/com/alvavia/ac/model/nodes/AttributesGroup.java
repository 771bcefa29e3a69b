/*
 * Tree group labelled "Attributes" that only fixes its name and forwards visits to the visitor's
 * matching overload.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;

public class AttributesGroup extends GroupNodeBase
{
    public AttributesGroup()
    {
        groupName = "Attributes";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
