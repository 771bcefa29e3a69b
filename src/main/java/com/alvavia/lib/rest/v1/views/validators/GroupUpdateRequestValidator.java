/*
 * Validates a GroupData update against the node it targets, reusing the create validator's
 * expression checks. It overrides validateData fully, so parent and type checks are not run.
 * Device groups get inclusion and expression checks only for the fields the request sets. Folders
 * pass with no checks, and any other node or no node gets invalid_object_type_error.
 */
package com.alvavia.lib.rest.v1.views.validators;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.views.model.GroupData;
import com.alvavia.lib.tree.Node;

import unnamed.AirControlServer;

public class GroupUpdateRequestValidator extends CreateGroupRequestValidator {

    public GroupUpdateRequestValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(GroupData data, ValidationError validationError) {
        // groupId is unboxed, so a request without it throws instead of adding a validation error.
        int groupId = data.groupId;
        Node n = ac2Server.getNodeById(groupId);

        if (n instanceof DevicesGroup) {
            if (data.inclusionType != null) {
                checkRequired(data.inclusionType, "inclusionType", validationError);

                // 0 stands for a filtered group, which needs an expression
                if (data.getInclusionTypeAsInt() == 0) {
                    validateExpression(data.expression, "expression", validationError);
                }
            }

            if (data.subgroupExpression != null) {
                validateSubExpression(data.subgroupExpression, "subgroupExpression", validationError);
                checkRequired(data.groupBy, "groupBy", validationError);
            }
        } else if (!(n instanceof FolderNode)) {
            validationError.addErrorDetails(new MessageDetails("Operation not supported on this object type.",
                    "invalid_object_type_error", null));
        }
    }
}
