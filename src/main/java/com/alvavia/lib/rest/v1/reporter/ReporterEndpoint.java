/*
 * Serves reporter data over REST under /r: the backend's reporter settings, the report payload as
 * JSON, and a POST that calls the backend's clearAll. The data and dataf routes differ only in the
 * flag passed to buildPayload, false and true respectively. Both wrap the payload with
 * REPORT_SENDER_WEB through ReportData.toJsonReport. None of the handlers reads the session user.
 */
package com.alvavia.lib.rest.v1.reporter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.reporter.ReportData;
import com.alvavia.ac.reporter.ReporterSettings;
import com.alvavia.lib.rest.RestAPIHelper;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;

@Singleton
@Path("/r")
public class ReporterEndpoint {
    private static final int REPORT_SENDER_WEB = 2;

    private AirControlServer server = AirServerLauncher.getServer();
    private final Gson gson = new GsonBuilder().create();

    @GET
    public Response getSettings(@Context final HttpServletRequest httpRequest) {

        ReporterSettings settings = server.getBackend().getReporterSettings();
        return RestAPIHelper.createOkResponse(gson.toJson(settings));
    }

    @GET
    @Path("data")
    public Response getData() {

        return RestAPIHelper.createOkResponse(ReportData.toJsonReport(server.getBackend().buildPayload(false), REPORT_SENDER_WEB, gson));
    }

    @GET
    @Path("dataf")
    public Response getDataForced() {

        return RestAPIHelper.createOkResponse(ReportData.toJsonReport(server.getBackend().buildPayload(true), REPORT_SENDER_WEB, gson));
    }

    @POST
    public Response notifyReportSuccess(@Context final HttpServletRequest httpRequest) {

        server.getBackend().clearAll();
        return RestAPIHelper.createOkResponse();
    }
}
