/*
 * Root of the placeable topology, named by a fixed string. It reports itself as a group root and
 * answers only name-like property columns. resetToDefaultPosition moves it back to a fixed scene
 * point and to NodeLayout's default geographic location.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.glwidgets.EarthPoint;

import unnamed.ModelVisitor;
import unnamed.NodeLayout;
import unnamed.Toggleable;

/**
 * Controller's topology root node which is governed by this controller.
 */
public class TopologyRoot extends PlaceableNode implements Toggleable {
    @Override
    public String getNodeName() {
        return "airControl Server";
    }

    /**
     * Only the nodeName and deviceTag columns yield a value, the fixed node name. Every other
     * column yields null, and getProperty relies on this.
     */
    public String lookupNameProperty(String columnName) {
        if (columnName.equals("nodeName") || columnName.equals("deviceTag"))
            return getNodeName();
        return null;
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return "artwork/ubntnew_topology_root.png";
    }

    @Override
    public boolean isGroupRoot() {
        return true;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public Object getProperty(String columnName) {
        return lookupNameProperty(columnName);
    }

    public void resetToDefaultPosition() {
        // A new EarthPoint is built and the coordinates are copied into it, so later edits to this
        // node's earthPos cannot change NodeLayout.defaultLocation.
        scenePos.x = 3000;
        scenePos.y = 3000;
        earthPos = new EarthPoint();
        earthPos.lat = NodeLayout.defaultLocation.lat;
        earthPos.lon = NodeLayout.defaultLocation.lon;
        setGpsUserDefined(true);
    }

}
