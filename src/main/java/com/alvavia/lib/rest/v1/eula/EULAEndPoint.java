/*
 * Exposes the server-wide EULA acceptance flag over REST: a GET at "eula" reports the flag from
 * the server settings as JSON, and a POST at the same path stores the flag sent in the body. The
 * static acceptEULA helper does the read, change and apply on the settings, and the login endpoint
 * calls it too.
 */
package com.alvavia.lib.rest.v1.eula;

import com.google.gson.Gson;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.RestAPIHelper;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;

@Path("/")
@Produces("application/json")
@Singleton
public class EULAEndPoint
{
    public static final String EULA_PATH = "eula";

    private Gson gson;
    private AirControlServer ac2Server;

    public EULAEndPoint()
    {
        this.gson = new Gson();
        this.ac2Server = AirServerLauncher.getServer();
    }

    @Path(EULA_PATH)
    @GET
    public Response eulaAccepted()
    {
        EULA eula = new EULA();
        // The reply body has the form {"eulaAccepted": true} or {"eulaAccepted": false}, with the
        // key taken from the inner class field name.
        eula.eulaAccepted = ac2Server.getServerSettings().isEulaAccepted();
        return RestAPIHelper.createOkResponse(gson.toJson(eula));
    }

    @Path(EULA_PATH)
    @POST
    public Response acceptEula(String body)
    {
        EULA eula = gson.fromJson(body, EULA.class);

        acceptEULA(eula.eulaAccepted, ac2Server);

        return RestAPIHelper.createOkResponse();
    }

    /**
     * Reads the current settings object, sets only the EULA flag and passes the same object back
     * through applySettings, so other settings keep the values read here.
     */
    public static void acceptEULA(boolean accepted, AirControlServer server)
    {
        ServerSettings settings = server.getServerSettings();
        settings.setEulaAccepted(accepted);
        server.applySettings(settings);
    }

    @SuppressWarnings("unused")
    class EULA
    {
        boolean eulaAccepted;
    }
}
