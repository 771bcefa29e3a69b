/*
 * Checks a request that names a user and a list of object ids. Every id must resolve to a hardware
 * item, and the user must hold permission on it. Each failure is added to the shared error
 * collector, and the loop goes on to the next id.
 */
package com.alvavia.lib.rest;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.tree.Node;

import java.text.MessageFormat;
import java.util.function.Supplier;

import unnamed.AirControlServer;
import unnamed.DevicePermissionCache;
import com.alvavia.ac.model.nodes.User;
import java.util.List;

/**
 * Validates request containing list of ids and corresponding user.
 *
 */
public class ObjectIdListRequestValidator
     extends RequestValidator<ObjectIdListRequestValidator.ObjectIdListRequest> {

  public ObjectIdListRequestValidator(JsonSerializer jsonParser, AirControlServer ac2Server) {
    super(jsonParser, ac2Server);
  }

  @Override
  protected void validateData(ObjectIdListRequestValidator.ObjectIdListRequest requestData, ValidationError errors) {

    DevicePermissionCache permissionCache = ac2Server.getPermissionCache();

    for (Integer objectId : requestData.data ) {

      // Only a node that is a HardwareItem counts as found, so an id naming any other node type is
      // treated like a missing one.
      Supplier<Boolean> deviceFinder = () -> {
        Node node = ac2Server.getNodeById(objectId);
        return node != null && node instanceof HardwareItem;
      };

      String objectIdString = Integer.toString(objectId);

      boolean exists = checkFound(deviceFinder, objectIdString, null, errors);
      // Permission is checked only for ids that were found, so a missing id is never also reported
      // as lacking permission.
      if (exists) {
        if (!permissionCache.hasPermission(requestData.user, objectId, 1)) {
          String message = MessageFormat.format("You have no permissions to manipulate object with id {0}.", objectIdString);
          errors.addErrorDetails(new MessageDetails(message, "no_permissions_error", null));
        }
      }
    }
  }

    public static class ObjectIdListRequest {

        public List<Integer> data;
        public User user;

      }
}
