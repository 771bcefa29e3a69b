/*
 * Leaf entry in a DevicesGroup tree that stands in for a Device. Its label is the device MAC, its
 * name and icon come from the device, and class-based collection reports the device instead of the
 * reference.
 */
package com.alvavia.ac.model.nodes;

import java.util.List;

import unnamed.ModelVisitor;

public class DivDevReference extends SubdivisionNode {
    Device refDevice;

    String namePrefix;

    public DivDevReference(Device d, String namePrefix) {
        refDevice = d;
        this.namePrefix = namePrefix;
    }

    @Override
    public void doCollectNodesByClass(Class clazz, List found) {
        // Adds the referenced device rather than this node, so searching a group by class finds
        // the real devices.
        if (clazz.isInstance(refDevice))
            found.add(refDevice);
    }

    @Override
    public String getLabel() {
        return refDevice.getMac();
    }

    @Override
    public String getNodeName() {
        // rebuild passes an empty prefix, so the name then equals the device's own name.
        return namePrefix + refDevice.getNodeName();
    }

    @Override
    public String getPropertyIcon(String property) {
        return refDevice.getPropertyIcon(property);
    }

    public Device getRefDevice() {
        return refDevice;
    }

    public void setRefDevice(Device refDevice) {
        this.refDevice = refDevice;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
