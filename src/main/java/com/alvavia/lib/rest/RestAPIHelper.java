/*
 * Shared helpers for REST resources. They read device properties by formatted tag, build JSON
 * responses, look up nodes and devices with 404 errors on failure, copy streams, and run work
 * while the backend's current user is set.
 */
package com.alvavia.lib.rest;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import unnamed.AbstractServerState;
import unnamed.AirControlServer;
import unnamed.AveragedProperty;
import unnamed.DeviceProperty;
import unnamed.ServerController;

public class RestAPIHelper {
  private final static int BUF_SIZE = 0x1000; // 4K

  @SuppressWarnings("unchecked")
  public static <T> T getPropertyValue(String property, String tag, Device device) {
    String formattedTag = TaggedField.formatTag(property, tag, tag != null);
    DeviceProperty prop = (DeviceProperty)device.allProps.get(formattedTag);
    if (prop != null) {
      return (T)prop.getValue(null);
    } else {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T getAveragePropertyValue(String property, String resolution, String tag, Device device) {
    // Works like getPropertyValue but for averaged properties, whose key also carries the
    // resolution suffix.
    String formattedTag = TaggedField.formatTagWithSuffix(property, resolution, resolution != null, tag);
    AveragedProperty prop = (AveragedProperty)device.allProps.get(formattedTag);
    if (prop != null) {
      return (T)prop.getValue(null);
    } else {
      return null;
    }
  }

  public static String getWirelessMode(Device device) {
    // The reported value must be a String here, or the cast throws.
    String mode = (String)RestAPIHelper.getPropertyValue("wlanOpModeString", null, device);
    if (mode == null || mode.isEmpty()) {
      // If the current wireless mode is not reported, derive it from the device
      mode = device.isNotAccessPoint() ? "sta" : "ap";
    }
    return mode;
  }

  public static Response createOkResponse(String body) {
    return Response.status(200).entity(body).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  public static Response createOkResponse(String body, int status) {
    return Response.status(status).entity(body).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  /**
   * Returns 204 No Content with an empty body, for operations that return nothing.
   */
  public static Response createOkResponse() {
    return Response.status(204).entity("").type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  @SuppressWarnings("unchecked")
  public static <T> T getNodeFromServer(String id, AirControlServer ac2server, Class<T> instanceClass) {
    // A non-numeric id throws NumberFormatException. A missing node, or one of another class,
    // returns null, whereas findInstanceOf throws a 404.
    Node node = ac2server.getNodeById(Integer.valueOf(id));
    if (instanceClass.isInstance(node)) {
      return (T)node;
    }
    return null;
  }

  /**
   * Copies in 4K chunks until read returns -1 and returns the total byte count; neither stream is
   * closed here.
   */
  public static long copy(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[BUF_SIZE];

    long count = 0;
    int n = 0;
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    return count;
  }

  /**
   * The current user is cleared in finally, so it is reset even when the operation throws.
   */
  public static <T> T runOperationWithCurrentUser(User user, AirControlServer ac2Server, RestAPIHelper.UserOperation<T> runnable) {
    try {
      ((ServerController)ac2Server.getBackend()).setCurrentUser(user);
      return runnable.execute();
    } finally {
      ((ServerController)ac2Server.getBackend()).clearCurrentUser();
    }
  }


  @SuppressWarnings("unchecked")
  public static <T extends Node> T findInstanceOf(int id, AbstractServerState server, Class<T> instanceClass) {
    Node node = server.getNodeById(id);
    // Example: if id 7 is missing or of the wrong class, the 404 body is [{"message":"Object with
    // id 7 not found.","code":"not_found_error"}]. The id is passed as a string so that
    // MessageFormat adds no grouping, as in 1,234.
    if (node == null || !instanceClass.isInstance(node)) {
      String key = MessageFormat.format("Object with id {0} not found.", Integer.toString(id));
      Response r = ErrorHandler.createErrorResponse(key, "not_found_error", 404);
      throw new WebApplicationException(r);
    }

    return (T)node;
  }

  /**
   * Looks the device up by its MAC key, and the 404 message shows the MAC where an id would go.
   */
  public static Device findInstanceByMac(String mac, AbstractServerState server) {
    Device device= server.getDeviceByKey(mac);
    if (device == null) {
      String key = MessageFormat.format("Object with id {0} not found.", mac);
      Response r = ErrorHandler.createErrorResponse(key, "not_found_error", 404);
      throw new WebApplicationException(r);
    }

    return device;
  }

  @SuppressWarnings("unchecked")
  public static <T extends Node> T find(int id, AbstractServerState server) {
    Node node = server.getNodeById(id);
    if (node == null) {
      String key = MessageFormat.format("Object with id {0} not found.", Integer.toString(id));
      Response r = ErrorHandler.createErrorResponse(key, "not_found_error", 404);
      throw new WebApplicationException(r);
    }

    return (T)node;
  }

    public interface UserOperation<T> {
        T execute();
      }
}
