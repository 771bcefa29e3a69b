/*
 * Rule condition that is true when a node is the given branch node or lies beneath it in the
 * placement tree. Only the branch id is persisted. prepare resolves that id to a node through the
 * server state passed as context, and matches walks parent links upward from the candidate node.
 */
package com.alvavia.ac.model.expressions;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.expressions.Expression;

import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;

public class TopologyRelationExpression implements Expression {
    public TopologyRelationExpression() {
    }

    public TopologyRelationExpression(PlaceableNode branchNode) {
        if (branchNode != null) {
            this.branchNode = branchNode;
            this.branchId = branchNode.id;
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeInt(this.branchId, BRANCH_ID);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.branchId = in.readInt(BRANCH_ID);
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
        this.model = ((AbstractServerState) expressionContext);
        // The cast assumes the id names a PlaceableNode; without a model the cached branch is kept
        // as it was.
        if (this.model != null)
            this.branchNode = ((PlaceableNode) this.model.getNodeById(this.branchId));
    }

    @Override
    public boolean matches(Object storage) {
        PlaceableNode node = (PlaceableNode) storage;
        // Compares by reference, so the branch must be the very instance found in the tree. The
        // walk stops with false at a group root or at a parent that is not a PlaceableNode; e.g.
        // device, then subgroup, then branch matches after two steps. With no branch resolved, the
        // walk reaches the top and returns false.
        while (node != this.branchNode) {
            if (node.isGroupRoot()) {
                return false;
            }
            if (!(node.parent instanceof PlaceableNode)) {
                return false;
            }
            node = (PlaceableNode) node.parent;
        }
        return true;
    }

    @Override
    public void update(Object storage, Object expressionContext) {
    }

    public int getBranchId() {
        return this.branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public PlaceableNode getBranchNode() {
        return this.branchNode;
    }

    /**
     * group must be non-null, unlike in the constructor.
     */
    public void setBranchNode(PlaceableNode group) {
        this.branchNode = group;
        this.branchId = group.id;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitTopologyRelation(this);
    }

    private static final int BRANCH_ID = 1;
    @Expose
    private int branchId;
    private AbstractServerState model;
    private PlaceableNode branchNode;
}
