/*
 * Serves the firmware resource under /firmwares: it lists stored firmware images, lists and
 * refreshes the newer images the server watchdog knows of, schedules their download, deletes
 * images and uploads a new image file. Each handler first reads the session user and checks the
 * MANAGE_SERVER permission, then works on the server from AirServerLauncher. Stored and
 * downloadable images are both turned into FirmwareData and written through one shared Gson that
 * formats dates with JsonDateSerializer and writes null fields. Download and delete bodies are
 * JSON arrays of node ids.
 */
package com.alvavia.lib.rest.v1.firmware;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.JsonDateSerializer;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.firmware.model.FirmwareData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

import unnamed.AbstractServerState;
import unnamed.AirControlServer;
import unnamed.FirmwareImageLoader;
import unnamed.MessageCodeException;
import unnamed.ServerController;
import unnamed.StreamUtils;
import unnamed.TaskMessages;
import unnamed.TimeUtil;

@SuppressWarnings("unused")
@Path("/firmwares")
@Singleton
public class FirmwareEndPoint {
  private Gson gson;
  /**
   * Gson type for a JSON array of integers, used to parse the node id lists posted to download and
   * delete, for example [12, 15].
   */
  private Type listType = new TypeToken<List<Integer>>() { }.getType();

  public FirmwareEndPoint() {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(Date.class, new JsonDateSerializer());
    // Null fields are written as JSON null, so a FirmwareData without a file name, change log URL
    // or version still carries those keys.
    builder.serializeNulls();
    gson = builder.create();
  }

  @GET
  public Response getFirmwareList(@Context HttpServletRequest request) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    List<Firmware> firmwares = AirServerLauncher.getServer().getFirmwareList();
    Map<String, User> users = getUsers();

    Collection<FirmwareData> responseFirmwares = new ArrayList<>();

    for (Firmware firmware : firmwares) {
      FirmwareData firmwareData = new FirmwareData(firmware);
      // The map is keyed by user name; when no user matches the value from getAddedByUser, user_id
      // falls back to 0.
      User addedByUser = users.get(firmware.getAddedByUser());
      firmwareData.user_id = addedByUser == null ? 0 : addedByUser.id;
      responseFirmwares.add(firmwareData);
    }

    return RestAPIHelper.createOkResponse(gson.toJson(responseFirmwares));
  }

  @GET
  @Path("latest/check")
  public Response checkForNewFirmwares(@Context HttpServletRequest request) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    AirControlServer server = AirServerLauncher.getServer();
    // Asks the watchdog to check for new firmware, then returns what the listing handler reports;
    // that handler repeats the permission check.
    server.getWatchdog().checkNewFirmware();
    return getNewFirmwareList(request);
  }

  @GET
  @Path("latest")
  public Response getNewFirmwareList(@Context HttpServletRequest request) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    AirControlServer server = AirServerLauncher.getServer();

    Collection<DownloadableFirmware> firmwares = server.getWatchdog().getDownloadedFirmwares();

    Collection<FirmwareData> nodes = new ArrayList<>();

    for (DownloadableFirmware firmware : firmwares) {
      // Uses the DownloadableFirmware constructor, so fileName stays null and user_id stays 0 in
      // these entries.
      FirmwareData firmwareData = new FirmwareData(firmware);
      nodes.add(firmwareData);
    }

    return RestAPIHelper.createOkResponse(gson.toJson(nodes));
  }

  @POST
  @Path("download")
  public Response downloadFirmwares(@Context HttpServletRequest request, String json) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    AirControlServer server = AirServerLauncher.getServer();
    List<Integer> firmwareIds = gson.fromJson(json, listType);
    Collection<String> versionStrings = new ArrayList<>();
    // Ids that resolve to no node, or to a node that is not a DownloadableFirmware, are skipped;
    // for [3, 7] where only 7 is downloadable, one version string is collected.
    for (Integer firmwareId : firmwareIds) {
      Node node = server.getNodeById(firmwareId);
      if (node instanceof DownloadableFirmware) {
        versionStrings.add(((DownloadableFirmware) node).firmwareVersionString);
      }
    }
    // When none of the ids matched, the reply is an error with key fw_not_found and no task is
    // scheduled.
    if (versionStrings.isEmpty()) {
      return ErrorHandler.createErrorResponse("No firmwares found to download.", "fw_not_found");
    }
    TaskStatusData responseTask;
    try {
      // The watchdog schedules one task for all collected versions and returns its node id, which
      // is looked up again to build the task status reply, all run for the session user.
      responseTask = RestAPIHelper.runOperationWithCurrentUser(user, server, () -> {
        AbstractTask task = (AbstractTask) server.getNodeById(server.getWatchdog().scheduleDownloadsFor(versionStrings));
        return new TaskStatusData(task);
      });
    } catch (MessageCodeException e) {
      // The exception's message code becomes the error key and, with its parameters, selects the
      // message text from TaskMessages.
      Object[] paramsArray = e.getParameters().toArray();
      return ErrorHandler.createErrorResponse(TaskMessages.getMessage(e.getMessageCode(), paramsArray), e.getMessageCode());
    }
    return RestAPIHelper.createOkResponse(gson.toJson(responseTask));
  }

  @POST
  @Path("delete")
  public Response deleteFirmwares(@Context HttpServletRequest request, String json) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    AirControlServer server = AirServerLauncher.getServer();
    List<Integer> firmwareIds = gson.fromJson(json, listType);
    // Both stored and downloadable firmware nodes can be deleted; other ids are ignored, and the
    // reply is OK even when nothing was removed.
    for (Integer firmwareId : firmwareIds) {
      Node node = server.getNodeById(firmwareId);
      if (node instanceof Firmware || node instanceof DownloadableFirmware) {
        server.deleteNode(node);
      }
    }

    return RestAPIHelper.createOkResponse();
  }

  @POST
  @Path("upload")
  @Consumes(MediaType.MULTIPART_FORM_DATA)
  public Response uploadFirmwareImage(@Context HttpServletRequest request,
                                      @FormDataParam("file") InputStream uploadedInputStream,
                                      @FormDataParam("file") FormDataContentDisposition fileDetail) {
    User user = UsersEndPoint.getSessionUser(request);
    RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

    AirControlServer server = AirServerLauncher.getServer();

    byte[] fileBytes;
    Firmware firmware;

    // Reading and parsing share one catch for any Throwable, so a failed read or an unparseable
    // image is reported with the exception message and key invalid_firmware_image_error.
    try {
      fileBytes = StreamUtils.readAll(uploadedInputStream);
      firmware = FirmwareImageLoader.parseImage(fileBytes);
    } catch (Throwable e) {
      return ErrorHandler.createErrorResponse(e.getMessage(), "invalid_firmware_image_error");
    }

    // The stored file name comes from the uploaded name via withUniqueSuffix with "bin", and the
    // image is placed under the server's firmware group before the duplicate check.
    String newFirmwareName = StreamUtils.withUniqueSuffix(fileDetail.getFileName(), "bin");
    firmware.setFileName(newFirmwareName);
    firmware.setParent(server.getFirmwareGroup());

    FirmwareVersion version = firmware.getFirmwareVersion();
    // Duplicates are judged by short version string alone; a match with any stored firmware is
    // rejected with firmware_already_added_error and nothing is stored.
    Firmware existingFirmware = findFirmwareByShortVersion(version.getShortVersionString(), server);

    if (existingFirmware != null) {
      return ErrorHandler.createErrorResponse(
          "Firmware has already been added.", "firmware_already_added_error");
    }

    User currentUser = UsersEndPoint.getSessionUser(request);

    try {
      ServerController controller = (ServerController) server.getBackend();
      // The backend is cast to ServerController and given the session user before the added date
      // is stamped and uploadFirmware runs.
      controller.setCurrentUser(currentUser);

      firmware.setAddedDate(TimeUtil.nowSeconds());
      server.uploadFirmware(firmware, fileBytes);
    } catch (Exception e) {
      // Any exception from setting the user, stamping the date or uploading is reported as a 408
      // timeout reply.
      return ErrorHandler.createErrorResponse("Firmware upload timed out.", "request_timeout_error", 408);
    }

    FirmwareData firmwareData = new FirmwareData(firmware);
    firmwareData.user_id = currentUser.id;

    return RestAPIHelper.createOkResponse(gson.toJson(firmwareData), HttpURLConnection.HTTP_CREATED);
  }

  /**
   * Scans the stored firmware list in order and returns the first entry whose short version string
   * equals the argument, or null when none does.
   */
  public static Firmware findFirmwareByShortVersion(String version, AbstractServerState server) {
    Firmware existingFirmware = null;
    List<Firmware> firmwares = server.getFirmwareList();

    for (Firmware firmware : firmwares) {
      if (firmware.getFirmwareVersion().getShortVersionString().equals(version)) {
        existingFirmware = firmware;
        break;
      }
    }

    return existingFirmware;
  }

  /**
   * Builds a name-to-user map from the server's user list; if two users share a name, the later
   * one in the list wins.
   */
  private Map<String, User> getUsers() {
    Map<String, User> users = new HashMap<>();

    AirControlServer server = AirServerLauncher.getServer();
    List<User> usersList = server.getUsers();

    for (User user : usersList) {
      users.put(user.getName(), user);
    }

    return users;
  }
}
