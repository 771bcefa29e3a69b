/*
 * Serves the server's configuration as REST resources under /settings: general, SMTP, discovery,
 * monitoring, location and speed-test settings, plus server info, update checks and installs, SSL
 * certificate upload and restart. The settings PATCH handlers other than location follow one path:
 * resolve the session user and require MANAGE_SERVER, parse the JSON body with the shared
 * serializer, strip markup from free-text strings, run the matching validator and answer 400 on
 * failure, then copy the current settings, write the request onto the copy and pass it to the
 * server in one applySettings call. Read handlers wrap the current settings in a data object and
 * serialize it. The serializer and validators are built once in the constructor and shared by
 * every request to this singleton.
 */
package com.alvavia.lib.rest.v1.settings;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.settings.IPerfSettings;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.json.JsonStringXssDeserializer;
import com.alvavia.lib.rest.v1.devices.model.Coordinates;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.settings.model.DiscoverySettingsData;
import com.alvavia.lib.rest.v1.settings.model.MonitoringSettingsData;
import com.alvavia.lib.rest.v1.settings.model.ServerSettingsData;
import com.alvavia.lib.rest.v1.settings.model.SmtpData;
import com.alvavia.lib.rest.v1.settings.model.TestEmailSendData;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.io.InputStream;
import java.util.List;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.FirmwareUpdateService;
import unnamed.Loggers;
import unnamed.MessageCodeException;
import unnamed.Messages;
import unnamed.NodeLayout;
import unnamed.LocalizedMessage;
import unnamed.StreamUtils;
import unnamed.TaskMessages;

/**
 * One instance serves every request, so the fields below are set only in the constructor and each
 * handler keeps its per-request data in locals.
 */
@Singleton
@Path("/settings") // this is an endpoint URI - the method URIs are relative to it
public class ServerSettingsEndPoint
{
    /**
     * Server instance taken once when the endpoint is created; every handler reads settings from
     * it and sends changes back through it.
     */
    private AirControlServer acServer = AirServerLauncher.getServer();

    /**
     * Shared serializer for parsing request bodies and writing responses; it is also handed to
     * each validator.
     */
    private JsonSerializer gson;

    /**
     * One validator per writable settings group, each built with the same serializer and server
     * and used only by its matching PATCH handler.
     */
    private ServerSMTPValidator smtpValidator;
    private ServerSettingsValidator settingsValidator;
    private DiscoverySettingsValidator discoverySettingsValidator;
    private MonitoringSettingsValidator monitoringSettingsValidator;
    private SpeedTestSettingsValidator speedTestSettingsValidator;

    /**
     * The serializer is created first because every validator takes it as a constructor argument.
     */
    public ServerSettingsEndPoint()
    {
        gson = new GsonSerializer();

        smtpValidator = new ServerSMTPValidator(gson, acServer);
        settingsValidator = new ServerSettingsValidator(gson, acServer);
        discoverySettingsValidator = new DiscoverySettingsValidator(gson, acServer);
        monitoringSettingsValidator = new MonitoringSettingsValidator(gson, acServer);
        speedTestSettingsValidator = new SpeedTestSettingsValidator(gson, acServer);
    }

    /*
     * Server settings
     * ---------------------------------------------------------------------
     */

    @GET
    public Response getServerSettings(@Context HttpServletRequest request)
    {
        ServerSettings serverSettings = acServer.getServerSettings();

        // The transfer object decides which settings fields appear in the JSON; the settings
        // object itself is never serialized here.
        ServerSettingsData data = new ServerSettingsData(serverSettings);
        String json = gson.toJson(data);

        return RestAPIHelper.createOkResponse(json);
    }

    @PATCH
    public Response setServerSettings(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        // Any user without MANAGE_SERVER is stopped here, before the body is parsed.
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        ServerSettingsData data = gson.fromJson(json, ServerSettingsData.class);
        // Server name and map key are the free-text strings in this body; they are stripped before
        // validation so the validator checks the same values that get stored.
        data.serverName = JsonStringXssDeserializer.stripXSS(data.serverName);
        data.google_maps_api_key = JsonStringXssDeserializer.stripXSS(data.google_maps_api_key);

        // Validation runs before any settings are touched, so a rejected request leaves the server
        // unchanged and gets a 400 carrying the validator's error.
        RequestValidator.Status status = settingsValidator.validate(data);
        if (!status.isValid()) { return ErrorHandler.createErrorResponse(status.getError(), 400); }

        // Changes go onto a copy, not the live object, and reach the server only through the
        // applySettings call below.
        ServerSettings serverSettings = cloneSettings();

        data.updateSettings(serverSettings);
        acServer.applySettings(serverSettings);

        // The reply echoes the sanitized request data, not a fresh read of the applied settings.
        String response = gson.toJson(data);
        return RestAPIHelper.createOkResponse(response, 200);
    }

    /**
     * @return a copy of the current server settings
     */
    private ServerSettings cloneSettings()
    {
        ServerSettings serverSettings = acServer.getServerSettings();

        // A new ServerSettings is filled from the live one by BinaryCodec.copyInto, giving the
        // PATCH handlers a separate object to change.
        ServerSettings serverSettingsClone = new ServerSettings();
        BinaryCodec.copyInto(serverSettings, serverSettingsClone);

        return serverSettingsClone;
    }

    /*
     * Server info
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("info")
    public Response getServerInfo(@Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        // The action is logged under the session user's node name; logEnd sits in a finally block
        // so the end is logged even when gathering stats throws.
        ActionLogger actionLog = new ActionLogger(Loggers.serverLog, "Get Server Info",
                sessionUser.getNodeName());
        actionLog.logStart();

        try
        {
            ServerGeneralInfo data = acServer.getServerStats();
            return RestAPIHelper.createOkResponse(gson.toJson(data));
        }
        finally
        {
            actionLog.logEnd();
        }
    }

    /*
     * SMTP settings
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("smtp")
    public Response getSMTPInfo(@Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        ServerSettings serverSettings = acServer.getServerSettings();

        SmtpData data = new SmtpData(serverSettings);
        // The sender address is set on the data object after it is built, taken from the server's
        // from-email setting.
        data.from_email = acServer.getServerSettings().getServerFromEmail();

        return RestAPIHelper.createOkResponse(gson.toJson(data));
    }

    @PATCH
    @Path("smtp")
    public Response setSMTPInfo(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        SmtpData data = gson.fromJson(json, SmtpData.class);
        // Host, username, auth type and sender address are stripped of markup before they are
        // validated and stored.
        data.host = JsonStringXssDeserializer.stripXSS(data.host);
        data.username = JsonStringXssDeserializer.stripXSS(data.username);
        data.auth_type = JsonStringXssDeserializer.stripXSS(data.auth_type);
        data.from_email = JsonStringXssDeserializer.stripXSS(data.from_email);

        RequestValidator.Status status = smtpValidator.validate(data);
        if (!status.isValid()) { return ErrorHandler.createErrorResponse(status.getError(), 400); }

        ServerSettings serverSettings = cloneSettings();

        data.updateSettings(serverSettings);
        acServer.applySettings(serverSettings);

        String returnData = gson.toJson(data);
        return RestAPIHelper.createOkResponse(returnData, 200);
    }

    @POST
    @Path("smtp/send")
    public Response sendTestEmail(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        TestEmailSendData data = gson.fromJson(json, TestEmailSendData.class);
        data.to_mail = JsonStringXssDeserializer.stripXSS(data.to_mail);

        // The test mail uses the SMTP settings already applied to the server; only the recipient
        // comes from the request.
        ServerSettings serverSettings = acServer.getServerSettings();

        // sends test email
        LocalizedMessage responseMsg = acServer.createSettingsSession(serverSettings,
                serverSettings.getServerFromEmail(), data.to_mail);
        // A non-null message means sending failed and null means success. The error text prefers
        // the raw first parameter, for example a message whose parameters are ["Connection
        // refused"] reports that string, and otherwise falls back to the localized text, always
        // with status 500 and the message code.
        if (responseMsg != null)
        {
            // gets raw message from response message
            String errorMessage = getRawMessage(responseMsg);

            return ErrorHandler.createErrorResponse(errorMessage != null ? errorMessage
                    : responseMsg.getText(), responseMsg.getMessageCode(), 500);
        }

        return RestAPIHelper.createOkResponse();
    }

    /**
     * Gets the raw message from the specified response message.
     * @param responseMsg
     *            Response message object.
     * @return Raw message or null if the message has no parameters.
     */
    private static String getRawMessage(LocalizedMessage responseMsg)
    {
        // the first message parameter, if any, holds the raw message
        List<Object> messageParameters = responseMsg.getParameters();
        // The first parameter is cast to String; an empty list gives null, which makes the caller
        // use getText() instead.
        if (messageParameters.size() > 0) { return (String) messageParameters.get(0); }
        return null;
    }

    /*
     * Discovery settings
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("discovery")
    public Response getDiscoverySettings(@Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        ServerSettings serverSettings = acServer.getServerSettings();
        DiscoverySettingsData data = new DiscoverySettingsData(serverSettings);
        String response = gson.toJson(data);

        return RestAPIHelper.createOkResponse(response);
    }

    @PATCH
    @Path("discovery")
    public Response setDiscoverySettings(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        // No fields of the discovery body are stripped of markup; the parsed object goes straight
        // to the validator.
        DiscoverySettingsData data = gson.fromJson(json, DiscoverySettingsData.class);

        RequestValidator.Status status = discoverySettingsValidator.validate(data);
        if (!status.isValid()) { return ErrorHandler.createErrorResponse(status.getError(), 400); }

        ServerSettings serverSettings = cloneSettings();

        data.updateSettings(serverSettings);
        acServer.applySettings(serverSettings);

        String responseJson = gson.toJson(data);
        return RestAPIHelper.createOkResponse(responseJson, 200);
    }

    /*
     * Monitoring settings
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("monitoring")
    public Response getMonitoringSettings(@Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        ServerSettings serverSettings = acServer.getServerSettings();

        MonitoringSettingsData data = new MonitoringSettingsData(serverSettings);
        String json = gson.toJson(data);

        return RestAPIHelper.createOkResponse(json);
    }

    @PATCH
    @Path("monitoring")
    public Response setMonitoringSettings(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        MonitoringSettingsData data = gson.fromJson(json, MonitoringSettingsData.class);
        // Username and global IP are the strings stripped here before validation.
        data.username = JsonStringXssDeserializer.stripXSS(data.username);
        data.global_ip = JsonStringXssDeserializer.stripXSS(data.global_ip);

        RequestValidator.Status status = monitoringSettingsValidator.validate(data);
        if (!status.isValid()) { return ErrorHandler.createErrorResponse(status.getError(), 400); }

        ServerSettings serverSettings = cloneSettings();

        data.updateSettings(serverSettings);
        acServer.applySettings(serverSettings);

        String response = gson.toJson(data);
        return RestAPIHelper.createOkResponse(response, 200);
    }

    /*
     * Server location settings
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("location")
    public Response getServerLocation(@Context HttpServletRequest request)
    {
        Coordinates coord = new Coordinates();
        // The stored position is read as floats from the topology root and widened to double for
        // the response.
        coord.lat = (double) acServer.getTopologyRoot().getEarthPos().lat;
        coord.lon = (double) acServer.getTopologyRoot().getEarthPos().lon;

        // we don't want to return a default location
        if (coord.lat.doubleValue() == NodeLayout.defaultLocation.lat
                && coord.lon.doubleValue() == NodeLayout.defaultLocation.lon)
        {
            // Null lat and lon tell the client no location has been set; a root whose position
            // equals NodeLayout.defaultLocation exactly reports nulls instead of those numbers.
            coord.lat = null;
            coord.lon = null;
        }

        return RestAPIHelper.createOkResponse(gson.toJson(coord));
    }

    @PATCH
    @Path("location")
    public Response setServerLocation(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        Coordinates coord = gson.fromJson(json, Coordinates.class);

        EarthPoint ep = new EarthPoint();
        // A missing lat or lon falls back to the default location, so a body with both null resets
        // the position, which getServerLocation then reports as null.
        ep.lat = coord.lat != null ? coord.lat.floatValue()
                : NodeLayout.defaultLocation.lat;
        ep.lon = coord.lon != null ? coord.lon.floatValue()
                : NodeLayout.defaultLocation.lon;

        TopologyRoot topologyRoot = acServer.getTopologyRoot();
        topologyRoot.setEarthPos(ep);
        // The position is marked as user-defined even when it was reset to the default.
        topologyRoot.setGpsUserDefined(true);

        acServer.collapseNode((Node) topologyRoot);

        return RestAPIHelper.createOkResponse();
    }

    /*
     * Speed test settings
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("speed-test")
    public Response getSpeedTestSettings(@Context HttpServletRequest request)
    {
        ServerSettings serverSettings = acServer.getServerSettings();

        // If no iperf tool setting exists yet, a default IPerfSettings is created and added to the
        // settings object the server returned, so the response carries defaults instead of null.
        IPerfSettings iperfSetting = (IPerfSettings) serverSettings.getToolSetting("iperf");
        if (iperfSetting == null)
        {
            iperfSetting = new IPerfSettings();
            serverSettings.addToolSetting(iperfSetting);
        }

        String response = gson.toJson(iperfSetting);
        return RestAPIHelper.createOkResponse(response);
    }

    @PATCH
    @Path("speed-test")
    public Response setSpeedTestSettings(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        // The body parses straight into IPerfSettings; tcpWindowSize is the one string stripped
        // before validation.
        IPerfSettings data = gson.fromJson(json, IPerfSettings.class);
        data.tcpWindowSize = JsonStringXssDeserializer.stripXSS(data.tcpWindowSize);

        RequestValidator.Status status = speedTestSettingsValidator.validate(data);
        if (!status.isValid()) { return ErrorHandler.createErrorResponse(status.getError(), 400); }

        ServerSettings serverSettings = cloneSettings();

        // The validated object itself is added to the copied settings as a tool setting and
        // reaches the server through applySettings.
        serverSettings.addToolSetting(data);
        acServer.applySettings(serverSettings);

        String response = gson.toJson(data);
        return RestAPIHelper.createOkResponse(response, 200);
    }

    /*
     * Software updates
     * ---------------------------------------------------------------------
     */

    @GET
    @Path("server-update")
    public Response getLatestServerUpdate(@Context HttpServletRequest request)
    {
        // users without the permission get an empty ServerUpdateEvent
        User sessionUser = UsersEndPoint.getSessionUser(request);
        if (!RolesEndPoint.hasPermission(sessionUser, Permissions.MANAGE_SERVER))
        {
            // Users without the permission get a 200 with a default-constructed event instead of a
            // permission error.
            ServerUpdateEvent dummy = new ServerUpdateEvent();
            String noUpdatesJson = gson.toJson(dummy);
            return RestAPIHelper.createOkResponse(noUpdatesJson);
        }

        FirmwareUpdateService watchdog = acServer.getWatchdog();
        // The event is built from the watchdog's current state without asking it to check again;
        // the check endpoint below does that.
        ServerUpdateEvent e = watchdog.createUpdateEvent();

        String json = gson.toJson(e);
        return RestAPIHelper.createOkResponse(json);
    }

    @GET
    @Path("server-update/check")
    public Response checkForServerUpdate(@Context HttpServletRequest request)
    {
        // users without the permission get an empty ServerUpdateEvent
        User sessionUser = UsersEndPoint.getSessionUser(request);
        if (!RolesEndPoint.hasPermission(sessionUser, Permissions.MANAGE_SERVER))
        {
            ServerUpdateEvent dummy = new ServerUpdateEvent();
            String noUpdatesJson = gson.toJson(dummy);
            return RestAPIHelper.createOkResponse(noUpdatesJson);
        }

        FirmwareUpdateService watchdog = acServer.getWatchdog();
        // The watchdog is asked to check for an update first, and the event is then built from its
        // state.
        watchdog.checkAirControlUpdate();

        ServerUpdateEvent e = watchdog.createUpdateEvent();
        String json = gson.toJson(e);

        return RestAPIHelper.createOkResponse(json);
    }

    @POST
    @Path("server-update/install")
    public Response installLatestServerUpdate(String json, @Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        ServerUpdateEvent data = gson.fromJson(json, ServerUpdateEvent.class);
        // All three strings are stripped, though only newVersion is read by the install step.
        data.currentVersion = JsonStringXssDeserializer.stripXSS(data.currentVersion);
        data.newVersion = JsonStringXssDeserializer.stripXSS(data.newVersion);
        data.updatePath = JsonStringXssDeserializer.stripXSS(data.updatePath);

        try
        {
            // performs update operation using logged on user
            TaskStatusData statusData = RestAPIHelper.runOperationWithCurrentUser(sessionUser,
                    acServer, () ->
                    {
                        FirmwareUpdateService watchdog = acServer.getWatchdog();
                        // A positive id is the task created for the install; zero or below means
                        // no update for that version, which becomes an update_not_found error.
                        int taskId = watchdog.installAirControlVersion(data.newVersion);
                        if (taskId > 0)
                        {
                            // The task id is looked up as a node on the server and wrapped as a
                            // task status for the response.
                            AbstractTask task = (AbstractTask) acServer.getNodeById(taskId);
                            return new TaskStatusData(task);
                        }
                        else
                        {
                            throw new MessageCodeException(new TaskMessage("Server update with version "
                                    + data.newVersion + " not found.", "update_not_found"));
                        }
                    });

            return RestAPIHelper.createOkResponse(gson.toJson(statusData));
        }
        catch (MessageCodeException ex)
        {
            // The exception's code and parameters are turned into message text through
            // TaskMessages, and the response carries both the text and the code.
            Object[] parameters = ex.getParameters().toArray();
            String message = TaskMessages.getMessage(ex.getMessageCode(), parameters);

            return ErrorHandler.createErrorResponse(message, ex.getMessageCode());
        }
    }

    /*
     * SSL certificate
     * ---------------------------------------------------------------------
     */

    @POST
    @Path("ssl/upload-certificate")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response uploadSSLCertificate(@Context HttpServletRequest request,
            @FormDataParam("certificate") InputStream fileInputStream,
            @FormDataParam("certificate") FormDataContentDisposition formDataContentDisposition,
            @FormDataParam("password") String password)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        byte[] certificateBytes = null;
        try
        {
            certificateBytes = StreamUtils.readAll(fileInputStream);
        }
        catch (Throwable exc)
        {
        }

        // The uploaded bytes and password go to the backend; a non-empty returned string counts as
        // an error key, formatted through Messages for the text and also sent as the code.
        String errorMessage = acServer.getBackend().decodeText(certificateBytes, password);
        if (errorMessage != null && !errorMessage.isEmpty())
            return ErrorHandler.createErrorResponse(Messages.format(errorMessage), errorMessage);

        return RestAPIHelper.createOkResponse();
    }

    @POST
    @Path("server-restart")
    public Response uploadSSLCertificate(@Context HttpServletRequest request)
    {
        // permission check
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);

        // restarts the server on a separate thread after a short pause
        new Thread(() ->
        {
            try
            {
                Thread.sleep(1);
            }
            catch (Exception exc)
            {
            }

            acServer.restart();
        }).start();

        // The response does not wait for the restart thread started above.
        return RestAPIHelper.createOkResponse();
    }
}
