/*
 * Serves a GET on /views that returns the session user's topology tree and groups tree together as
 * one JSON object. getViews finds the user from the HTTP request and brackets the work with start
 * and end action-log entries. It builds both trees from the shared server, wraps them in a
 * GroupsView and serializes that with the Jackson-backed serializer. Both fields are set once when
 * the singleton instance is built, so every request shares them.
 */
package com.alvavia.lib.rest.v1.views;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.JacksonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.rest.v1.views.model.GroupData;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.Loggers;

@Singleton
@Produces(value = "application/json")
@Path("/views")
public class ViewsEndPoint {

    private JsonSerializer jsonSerializer = new JacksonSerializer();
    /**
     * Taken from the launcher when the endpoint is constructed rather than per request, so later
     * requests reuse this reference.
     */
    private AirControlServer ac2Server = AirServerLauncher.getServer();

    @Operation(summary = "Returns device views like groups or topology",
            tags = {"views"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation", content = @Content(schema = @Schema(implementation = GroupsView.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated", content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @GET
    public Response getViews(@Context HttpServletRequest httpRequest) {
        User loggedInUser = UsersEndPoint.getSessionUser(httpRequest);
        // The user's node name tags the log entry, so the user lookup must come before logging
        // starts.
        ActionLogger aLog = new ActionLogger(Loggers.serverLog, "Get Views", loggedInUser.getNodeName());
        aLog.logStart();
        GroupData topology = TopologyViewEndPoint.getTopologyTree(loggedInUser, ac2Server);
        // The cast narrows the returned value to GroupData so it fits the GroupsView constructor.
        GroupData groups = (GroupData) GroupsViewEndPoint.getGroupMembersTree(loggedInUser, ac2Server);
        String response = jsonSerializer.toJson(new GroupsView(topology, groups));
        aLog.logEnd();
        return RestAPIHelper.createOkResponse(response);
    }

    /**
     * Jackson writes the public fields, so the response has the keys "topology" and "groups"; the
     * constructor's tree argument becomes groups.
     */
    class GroupsView {

        public GroupData topology;
        public GroupData groups;

        GroupsView(GroupData topology, GroupData tree) {
            this.topology = topology;
            this.groups = tree;
        }
    }
}
