/*
 * Imports and exports device map positions as KML over REST. Import reads an uploaded file and
 * parses it into device keys with points. It moves each matching device whose position differs and
 * which the session user may control, and returns how many moved. Both export routes gather
 * hardware items, either by listed ids or from the whole node tree, and pass them to
 * sendDevicesStream, which returns a streamed KML attachment. Every route first resolves the
 * session user and requires the server-management permission.
 */
package com.alvavia.lib.rest.v1.map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.map.model.ExportRequestData;
import com.alvavia.lib.rest.v1.map.model.ImportResponseData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

import unnamed.AirControlServer;
import unnamed.DeviceKml;
import unnamed.StreamUtils;

@Singleton
@Path("/map")
public class MapEndpoint {

    /**
     * Taken once from the launcher; the endpoint is a singleton, so every request shares this
     * server and the Gson instance.
     */
    private AirControlServer ac2Server;
    private Gson gson;

    public MapEndpoint() {
        ac2Server = AirServerLauncher.getServer();
        gson = new GsonBuilder().create();
    }



    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Path("kml-import")
    public Response importKml(@Context HttpServletRequest request, @FormDataParam("file") InputStream inputStream, @FormDataParam("file") FormDataContentDisposition fileDetail) {

        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        byte[] bytes;
        try {
            // The whole upload is read into memory before parsing; any read failure, Errors
            // included, becomes a failed_loading_file response.
            bytes = StreamUtils.readAll(inputStream);
        } catch (Throwable e) {
            return ErrorHandler.createErrorResponse(e.getMessage(), "failed_loading_file");
        }

        try {
            // Keys are device keys, matched below with getDeviceByKey; an exception anywhere from
            // here on, not only in parsing, is reported as failed_parsing_uploaded_file.
            Map<String, EarthPoint> kmlDevices = new DeviceKml().parseKmlBytes(bytes);
            int numberUpdated = 0;
            if (kmlDevices.size() > 0) {

                for (String id : kmlDevices.keySet()) {
                    HardwareItem hw = ac2Server.getDeviceByKey(id);
                    EarthPoint kmlPoint = kmlDevices.get(id);
                    if (hw != null) {
                        // Unknown keys and unchanged positions are skipped, so the count covers
                        // only real moves; e.g. three entries with one unknown key and one
                        // unchanged position give number_updated 1.
                        if (!hw.getEarthPos().samePosition(kmlPoint))
                            if ((sessionUser.getRole().isFullAdmin() || hw.hasControlPermission())) {
                                hw.setEarthPos(kmlPoint);
                                // Marks the position as user-defined, then updateNode stores the
                                // changed node on the server.
                                hw.setGpsUserDefined(true);
                                ac2Server.updateNode((Node) hw);
                                numberUpdated++;
                            }
                    }
                }
                ImportResponseData importResponseData = new ImportResponseData();
                importResponseData.number_updated = numberUpdated;
                return RestAPIHelper.createOkResponse(gson.toJson(importResponseData));
            } else {
                // A file yielding no entries is an error, not a zero-count success.
                return ErrorHandler.createErrorResponse("No location data found in uploaded file", "no_location_data_found");
            }

        } catch (Exception e) {
            return ErrorHandler.createErrorResponse(e.getMessage(), "failed_parsing_uploaded_file");
        }
    }

    @POST
    @Path("kml-export")
    public Response exportKml(String jsonModel, @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);
        ExportRequestData exportRequestData = gson.fromJson(jsonModel, ExportRequestData.class);
        List<HardwareItem> devices = new ArrayList<>();
        // Ids with no node on the server are skipped; a repeated id adds its device twice.
        for (Integer deviceId : exportRequestData.getDeviceIds()) {
            Device device = ac2Server.getNodeById(deviceId);
            if (device != null) {
                devices.add(device);
            }
        }
        return sendDevicesStream(devices, sessionUser);
    }

    @POST
    @Path("kml-export/all")
    public Response exportKmlAll(String jsonModel, @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);
        List<HardwareItem> devices = new ArrayList<>();
        // The request body is not read; every HardwareItem under the root node is exported.
        devices.addAll(ac2Server.getRoot().collectNodesByClass(HardwareItem.class));
        return sendDevicesStream(devices, sessionUser);
    }

    private Response sendDevicesStream(List<HardwareItem> list, User user) {
        try {
            // The lambda runs when the container writes the response body, after this method has
            // returned, so a KML write failure surfaces there as a RuntimeException rather than
            // through the catch below.
            StreamingOutput fileStream = output -> {
                try {
                    new DeviceKml().writeKml(list, user, output);
                } catch (Exception e) {
                    throw new RuntimeException("Failed saving kml file");
                }
            };

            // A new formatter per call, since SimpleDateFormat is not thread-safe and this
            // endpoint is shared; the name becomes ac_devices_ plus a 14-digit local timestamp
            // plus .kml.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String reportDate = sdf.format(new Date());
            String fileName = "ac_devices_" + reportDate + ".kml";
            return Response.status(200)
                    .entity(fileStream)
                    .type(MediaType.APPLICATION_OCTET_STREAM_TYPE)
                    .header("Content-Disposition", "attachment; filename=" + fileName).build();

        } catch (Exception e) {
            return ErrorHandler.createErrorResponse(e.getMessage(), "failed_exporting_file");
        }
    }
}
