/*
 * Subdivision node keyed and labelled by an ESSID string; its tree name appends the inherited
 * child count, and its division key is that same ESSID.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;

public class ApDiv extends SubdivisionNode
{
    String essid;

    public String getEssid()
    {
        return essid;
    }

    @Override public String getLabel()
    {
        return essid;
    }

    public void setEssid(String essid)
    {
        this.essid = essid;
    }


    @Override public String getPropertyIcon(String property)
    {
        return "artwork/ubntnew_apdiv_folder.png";
    }

    @Override public String getNodeName()
    {
        // A null ESSID shows only the count, e.g. "(4)"; with essid "lab" and 4 children it shows
        // "lab (4)".
        if (essid == null)
            return "(" + numChildren +")";
        else
            return essid+" ("+numChildren +")";
    }

    public String getDivisionKey()
    {
        return getEssid();
    }

    @Override
    public String toString()
    {
        return "ApDiv [essid=" + essid + ", cnt: " + (tillIdx-fromIdx) +" childCnt "+ children.size() + "]";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
