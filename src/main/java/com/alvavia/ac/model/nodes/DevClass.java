/*
 * Tree node for a device class identified by a single name that serves as both getName and the
 * node's display name, so renaming through the tree updates it.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

public class DevClass extends Node
{
    protected String name;

    public DevClass()
    {
    }

    public DevClass(String name)
    {
        super();
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getNodeName()
    {
        return name;
    }

    @Override
    public void setNodeName(String nodeName)
    {
        this.name = nodeName;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
