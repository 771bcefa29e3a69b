/*
 * Checks that the id sent for a delete names an existing folder or device group. Failures are
 * reported under groupId through the inherited checkFound, with the id passed as text, so 42
 * becomes "42".
 */
package com.alvavia.lib.rest.v1.views.validators;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.tree.Node;

import unnamed.AirControlServer;

public class GroupDeleteValidator extends RequestValidator<Integer> {

    public GroupDeleteValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(Integer data, ValidationError validationError) {
        // Unboxing means a null id throws here, before any lookup.
        int nId = data;
        Node n = ac2Server.getNodeById(nId);
        // Both folders and device groups may be deleted; any other node kind or no node fails the
        // check.
        checkFound(() -> n != null && (n instanceof FolderNode || n instanceof DevicesGroup), "" + data, "groupId", validationError);
    }
}
