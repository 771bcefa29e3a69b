/*
 * Holds one group node of a views tree, sent as JSON from its public fields, with nested members
 * that may be devices or further groups. Inclusion type and grouping mode are stored as enums but
 * can also be read and written as integer codes through paired accessors. The ip and canBeHidden
 * fields are kept out of JSON and reach callers only through the GroupMember methods.
 */
package com.alvavia.lib.rest.v1.views.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.alvavia.lib.rest.DataObject;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

public class GroupData implements DataObject, GroupMember {

    /**
     * Starts at 0 so the unboxing in getDeviceCount has a value; assigning null would make that
     * method throw.
     */
    public Integer deviceCount = 0;
    public Integer parentId;
    public Integer groupId;
    public String type;
    public InclusionType inclusionType;
    public String expression;
    public String subgroupExpression;
    public GroupBy groupBy;
    public String name;

    /**
     * The schema annotation documents elements as GroupMemberData, while the list itself accepts
     * any GroupMember, including nested GroupData.
     */
    @ArraySchema(schema = @Schema(implementation = GroupMemberData.class))
    public List<GroupMember> members = new ArrayList<>();
    public List<String> permissions = new ArrayList<>();
    // jackson ignored fields
    @JsonIgnore
    public long ip;
    @JsonIgnore
    public boolean canBeHidden;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getLongIp() {
        return ip;
    }

    @Override
    public int getDeviceCount() {
        return deviceCount;
    }

    @Override
    public boolean canBeHidden() {
        return canBeHidden;
    }

    /**
     * Codes: null or filtered gives 0, all gives 1, manual gives 2; the validators read 0 as
     * filtered.
     */
    public int getInclusionTypeAsInt() {
        if (inclusionType == null) {
            return 0;
        }
        switch (inclusionType) {
            case all:
                return 1;
            case manual:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Any code other than 1 or 2 becomes filtered, so 0, -1 and 7 all read back as 0; a null
     * inclusionType also reads as 0 but is stored as filtered after writing that 0 back.
     */
    public void setInclusionTypeAsInt(int inclusionType) {
        switch (inclusionType) {
            case 1:
                this.inclusionType = InclusionType.all;
                break;
            case 2:
                this.inclusionType = InclusionType.manual;
                break;
            default:
                this.inclusionType = InclusionType.filtered;
                break;
        }
    }

    /**
     * Codes do not follow declaration order: after is 1, before is 2, and none or null is 0.
     */
    public int getGroupByAsInt() {
        if (groupBy == null) {
            return 0;
        }
        switch (groupBy) {
            case before:
                return 2;
            case after:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Any code other than 1 or 2 sets none, so an unknown code reads back as 0.
     */
    public void setGroupByAsInt(int groupBy) {
        switch (groupBy) {
            case 1:
                this.groupBy = GroupBy.after;
                break;
            case 2:
                this.groupBy = GroupBy.before;
                break;
            default:
                this.groupBy = GroupBy.none;
        }
    }

    /**
     * Declared as none, before, after, so ordinal() does not match the integer codes and cannot
     * replace getGroupByAsInt.
     */
    public enum GroupBy {

        none,
        before,
        after
    }

    public enum InclusionType {
        all,
        manual,
        filtered
    }
}
