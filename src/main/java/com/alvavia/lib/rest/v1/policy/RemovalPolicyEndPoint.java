/*
 * Exposes the server's data removal policy over REST under /cleanup. One route reads the active
 * policy together with the available ones, one replaces the active policy, and one applies a
 * policy at once. Each handler first resolves the session user and demands MANAGE_SERVER, then
 * parses or writes JSON with one Gson built in the constructor. That Gson maps values typed as
 * DataRemovalPolicy through RemovalPolicyJsonDeserializer and handles only fields marked @Expose.
 */
package com.alvavia.lib.rest.v1.policy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.backend.tracking.policy.removal.ServerDataRemovalPolicy;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.JsonDateSerializer;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.policy.model.RemovalPolicyInfoData;
import com.alvavia.lib.rest.v1.policy.model.RemovalPolicyJsonDeserializer;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import java.util.Date;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;
import unnamed.DataRemovalPolicy;
import unnamed.RemovalPolicyRegistry;

@Singleton
@Path("/cleanup")
public class RemovalPolicyEndPoint {

    /**
     * Built once and shared by all requests, since the endpoint is a singleton.
     */
    private Gson gson;
    /**
     * Looked up once, when the endpoint instance is created.
     */
    private AirControlServer acServer = AirServerLauncher.getServer();

    public RemovalPolicyEndPoint() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(DataRemovalPolicy.class, new RemovalPolicyJsonDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        // Fields without @Expose are skipped both when reading and when writing JSON, so the
        // policy and response classes must annotate every field meant to cross the wire.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();

        gson = gsonBuilder.create();
    }

    @GET
    public Response getRemovalPolicies(@Context HttpServletRequest httpRequest) {

        final User user = UsersEndPoint.getSessionUser(httpRequest);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

        ServerDataRemovalPolicy activePolicy = acServer.getServerSettings().getDataRemovalPolicy();
        // The response pairs the policy stored in the server settings with every policy the
        // registry returns.
        RemovalPolicyInfoData output = new RemovalPolicyInfoData(activePolicy, RemovalPolicyRegistry.getInstance().getPolicies());
        return RestAPIHelper.createOkResponse(gson.toJson(output));
    }

    @POST
    public Response setPolicy(String strPolicy, @Context final HttpServletRequest httpRequest) {

        final User user = UsersEndPoint.getSessionUser(httpRequest);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);
        // The body is parsed before the backend sees it, and this same parsed object is echoed
        // back through the same Gson.
        ServerDataRemovalPolicy policy = gson.fromJson(strPolicy, ServerDataRemovalPolicy.class);
        acServer.getBackend().setRemovalPolicy(policy);
        return RestAPIHelper.createOkResponse(gson.toJson(policy));
    }

    @POST
    @Path("/run-now")
    public Response runPolicy(String strPolicy, @Context final HttpServletRequest httpRequest) {
        final User user = UsersEndPoint.getSessionUser(httpRequest);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

        // Unlike the POST on the root, this route does not store the policy through
        // setRemovalPolicy; it only applies it.
        final ServerDataRemovalPolicy policy = gson.fromJson(strPolicy, ServerDataRemovalPolicy.class);
        // The removal runs inside runOperationWithCurrentUser with the caller as the acting user.
        // The lambda returns null because the helper takes an operation that yields a value.
        RestAPIHelper.runOperationWithCurrentUser(user, acServer, () -> {
            acServer.getBackend().applyRemovalPolicy(policy);
            return null;
        });
        return RestAPIHelper.createOkResponse(gson.toJson(policy));
    }

}
