/*
 * Checks a GroupData body for creating a group or folder, adding every problem found to the shared
 * ValidationError instead of stopping at the first. validateData checks the parent, then that type
 * is "device_group" or "folder". For device groups it also requires inclusionType, parses the
 * filter expression when the group is filtered, and parses a given subgroup expression while
 * requiring groupBy with it. The expression helpers are package-visible so the update validator
 * reuses them with the same parser.
 */
package com.alvavia.lib.rest.v1.views.validators;

import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.views.model.GroupData;
import com.alvavia.lib.tree.Node;

import java.text.MessageFormat;

import unnamed.AirControlServer;
import unnamed.ExpressionParser;

public class CreateGroupRequestValidator extends RequestValidator<GroupData> {

    private static final String PARENT_NOT_FOUND_ERROR_MESSAGE = "Parent with id {0} not found";
    /**
     * Built from the server in the constructor and shared by both expression checks.
     */
    private ExpressionParser builder;

    public CreateGroupRequestValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
        builder = new ExpressionParser(ac2Server);
    }

    @Override
    protected void validateData(GroupData data, ValidationError validationError) {
        // Runs for every type, so folders also need a valid parent.
        checkParentExist(data.parentId, "parentId", validationError);
        checkRequired(data.type, "type", validationError);
        // checkTypeValue also flags null, so a missing type can yield one error here and another
        // from checkRequired.
        checkTypeValue(data.type, "type", validationError);

        if (data.type != null && "device_group".equals(data.type)) {
            checkRequired(data.inclusionType, "inclusionType", validationError);

            // 0 stands for a filtered group, which needs an expression
            if (data.getInclusionTypeAsInt() == 0) {
                validateExpression(data.expression, "expression", validationError);
            }

            // groupBy is required only when a subgroup expression is sent.
            if (data.subgroupExpression != null) {
                validateSubExpression(data.subgroupExpression, "subgroupExpression", validationError);
                checkRequired(data.groupBy, "groupBy", validationError);
            }
        }
    }

    private void checkParentExist(Integer parentId, String fieldName, ValidationError validationError) {
        Node n = ac2Server.getNodeById(parentId);
        // instanceof is false for null, so a missing node is reported the same way as a node of
        // the wrong kind.
        if (!(n instanceof FolderNode || n instanceof GroupsNode)) {
            // MessageFormat formats the number with the locale's grouping, so 1234 becomes "1,234"
            // in an English locale, and a null id prints as "null".
            String errorMessage = MessageFormat.format(PARENT_NOT_FOUND_ERROR_MESSAGE, parentId);
            validationError.addErrorDetails(new MessageDetails(errorMessage, "parent_not_found", fieldName));
        }
    }

    void validateExpression(String expression, String fieldName, ValidationError validationError) {
        try {
            // Any Throwable from parsing, not only parse errors, becomes an invalid_value_error
            // carrying its message.
            builder.parseForObject(null, expression);
        } catch (Throwable ex) {
            validationError.addErrorDetails(new MessageDetails(ex.getMessage(), "invalid_value_error", fieldName));
        }
    }

    void validateSubExpression(String expression, String fieldName, ValidationError validationError) {
        try {
            // Uses parse rather than parseForObject, so the subgroup expression goes through a
            // different parser entry point than the filter.
            builder.parse(expression);
        } catch (Throwable ex) {
            validationError.addErrorDetails(new MessageDetails(ex.getMessage(), "invalid_value_error", fieldName));
        }
    }

    private void checkTypeValue(String typeValue, String fieldName, ValidationError validationError) {
        // Case-sensitive exact match: "folder" passes, "Folder" or a null type fails.
        if (typeValue == null || (!"device_group".equals(typeValue) && !"folder".equals(typeValue))) {
            String errorMessage = MessageFormat.format("Invalid value {0}", typeValue);
            validationError.addErrorDetails(new MessageDetails(errorMessage, "invalid_value_error", fieldName));
        }
    }
}
