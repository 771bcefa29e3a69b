/*
 * Tree node holding a code, short name and description, where the short name doubles as the node's
 * display name for both reading and renaming.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

public class Attribute extends Node
{
    protected String code;

    protected String shortName;

    protected String description;

    public Attribute()
    {
    }

    /**
     * The argument is stored as the short name, not the code, so getCode stays null after this
     * constructor.
     */
    public Attribute(String code)
    {
        this.shortName = code;
    }

    @Override
    public String getNodeName()
    {
        return shortName;
    }

    @Override
    public void setNodeName(String nodeName)
    {
        this.shortName = nodeName;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getShortName()
    {
        return shortName;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
