/*
 * Rule condition that is true when a device is explicitly listed in a given devices group. Only
 * the group id is persisted. prepare must run before matches: it resolves that id to a group
 * through the server state passed as context. matches then resolves each listed device id through
 * the same state. A deserialized instance that was never prepared has no group, so matches returns
 * false.
 */
package com.alvavia.ac.model.expressions;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.lib.expressions.Expression;

import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.ExpressionVisitor;

public class GroupMembershipExpression implements Expression {
    public GroupMembershipExpression() {
    }

    /**
     * A null group leaves groupId at 0 and no cached group.
     */
    public GroupMembershipExpression(DevicesGroup group) {
        if (group != null) {
            this.devicesGroup = group;
            this.groupId = group.id;
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeInt(this.groupId, GROUP_ID);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.groupId = in.readInt(GROUP_ID);
    }

    @Override
    public void prepare(Object storage, Object expressionContext) {
        this.model = ((AbstractServerState) expressionContext);
        if (this.model != null) {
            // The cast assumes the id names a DevicesGroup; when the lookup returns null, matches
            // returns false.
            this.devicesGroup = ((DevicesGroup) this.model.getNodeById(this.groupId));
        }
    }

    @Override
    public boolean matches(Object storage) {
        if (this.devicesGroup == null) {
            return false;
        }
        // Only groups with inclusion type 2 are matched; for any other type the result is false
        // whatever the list holds.
        if (this.devicesGroup.getInclusionType() != 2) {
            return false;
        }

        Device dev = (Device) storage;

        if (this.devicesGroup.getDevIdsList() != null) {
            for (final Integer devId : this.devicesGroup.getDevIdsList()) {
                // Each listed id is resolved through the model; an id with no device is skipped.
                Device devNode = this.model.getNodeById(devId);
                // Compares device ids, not references, so a different Device instance with the
                // same id still matches.
                if (devNode != null && devNode.getId() == dev.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void update(Object storage, Object expressionContext) {
    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visitGroupMembership(this);
    }

    public DevicesGroup getDevicesGroup() {
        return this.devicesGroup;
    }

    /**
     * group must be non-null here, unlike in the constructor.
     */
    public void setDevicesGroup(DevicesGroup group) {
        this.devicesGroup = group;
        this.groupId = group.id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    private static final int GROUP_ID = 1;
    @Expose
    private int groupId;
    private AbstractServerState model;
    private DevicesGroup devicesGroup;
}
