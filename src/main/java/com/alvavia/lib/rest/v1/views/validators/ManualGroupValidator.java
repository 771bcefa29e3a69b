/*
 * Accepts an id only when it names a device group whose inclusion type is manual, for operations
 * limited to manually populated groups. Any other node, or no node, fails with one
 * invalid_value_error that names no field.
 */
package com.alvavia.lib.rest.v1.views.validators;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.tree.Node;

import unnamed.AirControlServer;

public class ManualGroupValidator extends RequestValidator<Integer> {

    public ManualGroupValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(Integer data, ValidationError validationError) {
        // Unboxing means a null id throws here rather than failing validation.
        int nId = data;
        Node n = ac2Server.getNodeById(nId);

        // 2 stands for the manual inclusion type
        if (!(n instanceof DevicesGroup) || ((DevicesGroup) n).getInclusionType() != 2) {
            validationError.addErrorDetails(new MessageDetails("Group inclusion type must be 'manual'.", "invalid_value_error", null));
        }
    }
}
