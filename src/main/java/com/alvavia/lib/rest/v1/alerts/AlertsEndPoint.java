/*
 * JAX-RS singleton resource under /alerts that lists and deletes alerts held by the server from
 * AirServerLauncher. Listing takes the session user, narrows the alert set by an optional time
 * window and an optional reference alert, trims it to an optional size, keeps only alerts on
 * devices the user may see, and returns them as Gson JSON. Deleting requires the device-management
 * permission and passes a JSON list of ids to the settings factory. Each request is logged by
 * ActionLogger at start and end; an exception skips the end entry.
 */
package com.alvavia.lib.rest.v1.alerts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.JsonDateSerializer;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.TimeUnit;
import com.alvavia.lib.rest.v1.alerts.model.AlertsListData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.AlertView;
import unnamed.DevicePermissionCache;
import unnamed.Loggers;
import unnamed.TimeUtil;

/**
 * End point class for dealing with alerts
 */
@Path("/alerts")
@Singleton
public class AlertsEndPoint {
    /**
     * MessageFormat pattern in which the doubled quotes print single quotes around the id.
     */
    static final String ALERT_NOT_FOUND_MESSAGE = "Alert with id ''{0}'' not found.";
    static final String ALERT_NOT_FOUND_ERROR_KEY = "alert_not_found";

    private Gson gson;
    /**
     * Fetched once when the singleton is created and kept for its lifetime.
     */
    private AirControlServer ac2Server = AirServerLauncher.getServer();

    /**
     * The anonymous TypeToken subclass keeps the generic List<Integer> type, so Gson yields
     * Integer elements rather than doubles.
     */
    private Type listType = new TypeToken<List<Integer>>() {
    }.getType();

    public AlertsEndPoint() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Same Date adapter as GsonSerializer, so alert dates come out in that format.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        this.gson = gsonBuilder.create();
    }

    /**
     * <pre>
     * curl -kL -X GET -H "Content-Type: application/json;charset=UTF-8" -H "Cookie: token=.."
     * "https://localhost/api/v1/alerts?time=..&afterId=..&size=.."
     * </pre>
     */
    @GET
    public Response getAlerts(@QueryParam("size") Integer size, @QueryParam("afterId") Integer afterId,
                              @QueryParam("time") String timeString, @Context HttpServletRequest httpReq) {
        User sessionUser = UsersEndPoint.getSessionUser(httpReq);

        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Alerts", sessionUser.getNodeName());
        actionLogger.logStart();

        AlertQueryParametersValidator queryParametersValidator = new AlertQueryParametersValidator();
        // Zero means no lower bound; the two filters below can only raise it.
        int fromTimestamp = 0;
        if (timeString != null) {
            queryParametersValidator.validateTime(timeString);
            // The validated string is lower-cased to match the TimeUnit constant name; its value
            // is a span in milliseconds taken from the current time.
            TimeUnit timeUnit = TimeUnit.valueOf(timeString.toLowerCase());
            fromTimestamp = TimeUtil.millisToTimestamp(System.currentTimeMillis() - timeUnit.getValue());
        }
        if (afterId != null) {
            Alert fromAlert = (Alert) queryParametersValidator.validateId(afterId, ac2Server);
            // The later bound wins: with the window starting at 1000 and the reference alert at
            // 1500, fromTimestamp becomes 1500.
            fromTimestamp = Math.max(fromAlert.getTime(), fromTimestamp);
        }

        AlertView alertView = ac2Server.getScheduler().createView();
        NavigableSet<Alert> alertSet;
        if (fromTimestamp > 0) {
            alertSet = alertView.alertsFrom(fromTimestamp);
        } else {
            alertSet = alertView.snapshot();
        }

        // limit number of alerts to size
        if (size != null) {
            // Size is applied before the permission filter, so fewer than size alerts may be
            // returned.
            alertSet = alertView.topAlerts(size, alertSet);
        }

        List<Alert> alertList = new ArrayList<>();
        DevicePermissionCache permissionCache = ac2Server.getPermissionCache();
        for (Alert alert : alertSet) {
            // Alerts on devices the user may not access are dropped without any error.
            if (permissionCache.hasPermission(sessionUser, alert.getDevId(), 1)) {
                alertList.add(alert);
            }
        }

        AlertsListData alertsData = new AlertsListData(alertList);
        Response ok = RestAPIHelper.createOkResponse(gson.toJson(alertsData));
        actionLogger.logEnd();
        return ok;
    }

    /**
     * <pre>
     * curl -kL -X POST -H "Content-Type: application/json" -d '[1,2,3]' -H "Cookie: token=.."
     * "https://localhost/api/v1/alerts/delete"
     * </pre>
     */
    @POST
    @Path("delete")
    public Response deleteAlerts(String inputJson, @Context HttpServletRequest httpReq) {
        // checking for permission
        User user = UsersEndPoint.getSessionUser(httpReq);
        // Checked before logging starts, so refused requests leave no action log entries.
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Delete Alerts", user.getNodeName());
        actionLogger.logStart();

        // A body of [1,2,3] gives ids 1, 2 and 3; malformed JSON makes Gson throw before anything
        // is deleted.
        List<Integer> alertIds = gson.fromJson(inputJson, listType);
        // Unlike afterId in getAlerts, these ids are not looked up before being passed on.
        ac2Server.getSettingsFactory().deleteAlerts(alertIds);

        Response ok = RestAPIHelper.createOkResponse();
        actionLogger.logEnd();
        return ok;
    }

}
