/*
 * Adds to the base node the id of another node it refers to, leaving subclasses to resolve that id
 * in getReferencedNode; refNodeId is written after the base fields under binary tag 10.
 */
package com.alvavia.lib.tree;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.ModelVisitor;

public abstract class ReferenceBase extends Node {

    @Expose
    protected int refNodeId;
    
    public int getRefNodeId() {
        return refNodeId;
    }

    public void setRefNodeId(int n) {
        refNodeId = n;
    }

    public abstract Node getReferencedNode();
    
    @Override
    public void saveAsBinary(BinaryCodec h) {
        super.saveAsBinary(h);
        h.writeInt(refNodeId, 10);
    }
    
    @Override
    public void loadFromBinary(BinaryCodec h) {
        super.loadFromBinary(h);
        refNodeId = h.readInt(10);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
