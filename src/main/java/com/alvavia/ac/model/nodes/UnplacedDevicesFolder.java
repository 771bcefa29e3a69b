/*
 * Fixed-name folder node for devices not yet placed. Like the topology root, it answers only
 * name-like property columns.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;

/**
 * Controller's 'Unplaced Devices' Node.
 */
public class UnplacedDevicesFolder extends PlaceableNode {

    public static final String FOLDER_NAME = "Unplaced Devices";

    @Override
    public String getNodeName() {
        return FOLDER_NAME;
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return "artwork/ubntnew_unplaced_devs_folder.png"; 
    }

    /**
     * nodeName and deviceTag return FOLDER_NAME. Any other column returns null, which getProperty
     * passes straight on.
     */
    public String lookupNameProperty(String columnName) {
        if (columnName.equals("nodeName")
                || columnName.equals("deviceTag"))
            return getNodeName();
        return null;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public Object getProperty(String columnName) {
        return lookupNameProperty(columnName);
    }
}
