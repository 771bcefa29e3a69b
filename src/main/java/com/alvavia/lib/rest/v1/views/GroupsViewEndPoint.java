/*
 * Serves the device-groups tree at /views/groups and lets users create, update and delete groups
 * and folders, and set the device list of manual groups. Every request first reads the session
 * user. Each request that changes the tree also checks the MANAGE_DEVICES permission and runs a
 * validator before a private helper edits the server's node tree through ac2Server. Changed or new
 * nodes are turned back into response data by visiting them with a fresh GroupCreator. The read
 * path wraps the real groups node in a synthetic root and reuses TopologyViewEndPoint's subtree
 * builder and member comparator for everything below the top level. The resource is a singleton,
 * so the serializer, server handle and validators are built once and shared by all requests.
 */
package com.alvavia.lib.rest.v1.views;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.expressions.PropValueExpression;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.ObjectIdListRequestValidator;
import com.alvavia.lib.rest.ObjectIdListRequestValidator.ObjectIdListRequest;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.JacksonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.rest.v1.views.model.GroupData;
import com.alvavia.lib.rest.v1.views.model.GroupMember;
import com.alvavia.lib.rest.v1.views.validators.CreateGroupRequestValidator;
import com.alvavia.lib.rest.v1.views.validators.GroupDeleteValidator;
import com.alvavia.lib.rest.v1.views.validators.GroupUpdateRequestValidator;
import com.alvavia.lib.rest.v1.views.validators.ManualGroupValidator;
import com.alvavia.lib.tree.Node;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.AbstractServerState;
import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.ExpressionParser;
import unnamed.Loggers;

@Singleton
@Produces("application/json")
@Path("/views/groups")
public class GroupsViewEndPoint {

    /**
     * The same serializer instance writes every response and is passed to each validator
     * constructor below.
     */
    private JsonSerializer jsonSerializer = new JacksonSerializer();
    /**
     * Looked up once when the resource is built; all node lookups, inserts, deletes and collapses
     * in this class go through this handle.
     */
    private final AirControlServer ac2Server = AirServerLauncher.getServer();

    /**
     * Field initializers run in declaration order, so jsonSerializer and ac2Server must stay
     * declared above these validators or they would be handed null.
     */
    private CreateGroupRequestValidator groupCreateValidator = new CreateGroupRequestValidator(jsonSerializer, ac2Server);
    private GroupUpdateRequestValidator groupUpdateValidator = new GroupUpdateRequestValidator(jsonSerializer, ac2Server);
    private GroupDeleteValidator groupDeleteValidator = new GroupDeleteValidator(jsonSerializer, ac2Server);
    private ManualGroupValidator manualGroupValidator = new ManualGroupValidator(jsonSerializer, ac2Server);
    private ObjectIdListRequestValidator idListValidator = new ObjectIdListRequestValidator(jsonSerializer, ac2Server);

    @Operation(summary = "Returns device groups view.",
            tags = {"groups"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation",
                            content = @Content(schema = @Schema(implementation = GroupData.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @GET
    public Response getGroups(@Context HttpServletRequest request) {
        // The session user drives both the log entry and which nodes appear, since the tree is
        // filtered to that user's visible node ids.
        User user = UsersEndPoint.getSessionUser(request);
        // logStart and logEnd bracket the tree build and serialization; if either step throws,
        // logEnd is never reached.
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Groups", user.getNodeName());
        actionLogger.logStart();
        GroupMember groups = getGroupMembersTree(user, ac2Server);
        String json = jsonSerializer.toJson(groups);
        actionLogger.logEnd();
        return RestAPIHelper.createOkResponse(json);
    }

    @Operation(summary = "Creates new device group",
            tags = {"groups"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = GroupData.class))),
                    @ApiResponse(responseCode = "400", description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @POST
    @Consumes("application/json")
    public Response addGroup(@Parameter(description = "Device group object that needs to be added to group view.", required = true)
                                         GroupData data, @Context HttpServletRequest request) {
        // Permission is checked before the body is validated, so a request without MANAGE_DEVICES
        // never reaches the validator.
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        RequestValidator.Status status = groupCreateValidator.validate(data);
        if (status.isValid()) {
            // Only "folder" and "device_group" create nodes. Any other type that passed validation
            // gets an invalid_value_error on field "type", built without the explicit 400 status
            // used for validator failures.
            switch (data.type) {
                case "folder":
                    return addFolder(user, data);
                case "device_group":
                    return addDevicesGroup(user, data);
                default:
                    // For a type of "tree" the message reads "Invalid value tree".
                    String message = MessageFormat.format("Invalid value {0}", data.type);
                    return ErrorHandler.createErrorResponse(
                            new RequestValidationError(message, "invalid_value_error", "type")
                    );
            }
        } else {
            return ErrorHandler.createErrorResponse(status.getError(), 400);
        }
    }

    @Operation(summary = "Updates device group.",
            tags = {"groups"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = GroupData.class))),
                    @ApiResponse(responseCode = "400", description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "404", description = "Group not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @PATCH
    @Consumes("application/json")
    @Path("{groupId}")
    public Response updateGroup(
            @Parameter(in = ParameterIn.PATH, required = true) @PathParam("groupId") Integer groupId,
            @Parameter(description = "Device group object properties that needs to be updated.", required = true)
                    GroupData data,
            @Context HttpServletRequest request
    ) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        // The node is fetched before validation so its class can choose the update path
        // afterwards.
        Node node = RestAPIHelper.find(groupId, ac2Server);
        // The path id overwrites any groupId in the body, so the validator and the update helpers
        // always work on the group named in the URL.
        data.groupId = groupId;
        RequestValidator.Status status = groupUpdateValidator.validate(data);
        if (status.isValid()) {
            // Only a DevicesGroup takes the full update; every other node is handled as a folder,
            // which changes at most its name.
            if (node instanceof DevicesGroup) {
                return updateDevicesGroup(user, data);
            } else {
                return updateFolder(user, data);
            }
        } else {
            return ErrorHandler.createErrorResponse(status.getError(), 400);
        }
    }

    @Operation(summary = "Deletes device group.",
            tags = {"groups"},
            responses = {
                    @ApiResponse(responseCode = "204", description = "Successful operation."),
                    @ApiResponse(responseCode = "400", description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "404", description = "Group not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @DELETE
    @Path("{groupId}")
    public Response removeGroup(
            @Parameter(in = ParameterIn.PATH, required = true) @PathParam("groupId") Integer groupId,
            @Context HttpServletRequest request
    ) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        Node node = RestAPIHelper.find(groupId, ac2Server);
        // The validator gets only the id. The node looked up above is what gets deleted.
        RequestValidator.Status status = groupDeleteValidator.validate(groupId);
        if (status.isValid()) {
            // Deletes the whole subtree bottom-up before the response is built.
            removeGroupSubtree(node);
            return RestAPIHelper.createOkResponse();
        } else {
            return ErrorHandler.createErrorResponse(status.getError(), 400);
        }
    }

    @Operation(summary = "Adds devices to device group of type 'manual'.",
            tags = {"groups"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation."),
                    @ApiResponse(responseCode = "400", description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "404", description = "Group not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @POST
    @Consumes("application/json")
    @Path("{groupId}/devices")
    public Response addDevicesToGroup(
            @Parameter(in = ParameterIn.PATH, required = true) @PathParam("groupId") Integer groupId,
            @Parameter(description = "list of device ids to add to device group.", required = true)
                    List<Integer> data,
            @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        // Adding devices runs two validation stages in order. The group id must pass
        // manualGroupValidator, then the device ids must pass idListValidator.
        DevicesGroup devicesGroup = (DevicesGroup) RestAPIHelper.find(groupId, ac2Server);
        RequestValidator.Status status = manualGroupValidator.validate(groupId);
        if (status.isValid()) {
            // The ids and the session user are packed into one ObjectIdListRequest because
            // idListValidator validates a single request object.
            ObjectIdListRequest listRequest = new ObjectIdListRequest();
            listRequest.data = data;
            listRequest.user = user;
            RequestValidator.Status validationStatus = idListValidator.validate(listRequest);
            if (validationStatus.isValid()) {
                // The group's device list is replaced, not appended to. The copy keeps the group
                // from sharing the request's list. Like every edit to an existing node in this
                // class, it is followed by collapseNode.
                devicesGroup.setDevIdsList(new ArrayList<>(data));
                ac2Server.collapseNode(devicesGroup);
                return RestAPIHelper.createOkResponse();
            } else {
                return ErrorHandler.createErrorResponse(validationStatus.getError(), 400);
            }
        } else {
            return ErrorHandler.createErrorResponse(status.getError(), 400);
        }
    }

    /**
     * Builds the synthetic top node of the groups view. It carries the real groups node's id but a
     * fixed name and the type "groups", and starts with no members.
     */
    private static GroupData createGroupsRootNode(AirControlServer ac2Server) {
        GroupData group = new GroupData();
        group.name = "Device Groups";
        group.groupId = ac2Server.getGroupsNode().id;
        group.type = "groups";
        return group;
    }

    /**
     * Builds the response tree for the groups view. The user's visible node ids become a filter
     * for GroupCreator. Each top-level child is then turned into a subtree, null results are
     * dropped, and the root count and order are set afterwards.
     */
    static GroupMember getGroupMembersTree(User user, AirControlServer ac2Server) {
        // Visibility comes from the update manager's set for this user. The set is typed Set<?>,
        // so approvedDevices::contains accepts any node id type.
        Set<?> approvedDevices = ac2Server.getUpdateManagerRef().getVisibleNodeIds(user);

        GroupData root = createGroupsRootNode(ac2Server);

        // The walk over the live groups node runs while holding the license manager's monitor.
        // Counting and sorting happen after release, on the GroupMember objects already built.
        synchronized (ac2Server.getLicenseManagerRef()) {
            GroupsNode topRoot = ac2Server.getGroupsNode();
            // The predicate is what keeps devices outside the user's visible set out of the groups
            // view.
            GroupCreator groupCreator = new GroupCreator(user, approvedDevices::contains);
            List<GroupMember> children = topRoot.getChildren().stream()
                    .map(node -> TopologyViewEndPoint.createGroupSubtree(node, null, groupCreator,TopologyViewEndPoint.getGroupMemberComparator(user)))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            root.members.addAll(children);
        }
        // Each subtree has already summed its children's counts, so only the top level is added
        // here; folders holding 3 and 5 devices give the root 8.
        countDevices(root);

        // Members with a null name sort first; two null names compare as equal.
        root.members.sort((g1, g2) -> {
            if (g1.getName() == null) {
                return g2.getName() == null ? 0 : -1;
            }
            if (g2.getName() == null) {
                return 1;
            }
            // Top-level groups sort by name only, case-insensitively, so "alpha" precedes "Beta".
            // Deeper levels are sorted by createGroupSubtree with the user's comparator, which may
            // order by IP instead.
            return g1.getName().compareToIgnoreCase(g2.getName());
        });

        return root;
    }

    /**
     * Adds onto whatever root.deviceCount already holds, so it must run exactly once per freshly
     * built root.
     */
    private static void countDevices(GroupData root) {
        root.members.forEach(group -> root.deviceCount += group.getDeviceCount());
    }

    /**
     * Deletes bottom-up: children are removed before their parent. Only FolderNode and
     * DevicesGroup nodes are recursed into or passed to deleteNode; a node of any other type is
     * skipped together with everything below it.
     */
    private void removeGroupSubtree(Node node) {
        if ((node instanceof FolderNode) || (node instanceof DevicesGroup)) {
            // The loop walks a copy of the child list, because deleteNode changes the node's real
            // children while the loop runs.
            Iterator<Node> iterator = node.getCopiedListOfChildren().iterator();
            while (iterator.hasNext()) {
                Node child = iterator.next();
                removeGroupSubtree(child);
            }
            ac2Server.deleteNode(node);
        }
    }

    /**
     * The new group is configured fully (name, inclusion type, label, subdivision, AP type) before
     * it is attached to the tree.
     */
    private Response addDevicesGroup(User user, GroupData data) {
        DevicesGroup devicesGroupNode = new DevicesGroup();
        devicesGroupNode.setGroupName(data.name);
        devicesGroupNode.setInclusionType(data.getInclusionTypeAsInt());
        // Only inclusion type 0 copies the request expression into the label, and only when that
        // expression is non-empty. Other inclusion types ignore the expression on creation.
        switch (devicesGroupNode.getInclusionType()) {
            case 0:
                if (data.expression != null && !data.expression.isEmpty()) {
                    devicesGroupNode.setLabel(data.expression);
                }
                break;
            default:
                break;
        }

        // set subdivide subgroups
        setSubdivideExpression(devicesGroupNode, data);

        // set ap type
        if (data.groupBy != null) {
            // setSubdivideExpression may already have set the AP type. An explicit groupBy
            // overrides it here, and when groupBy is null the value from subdividing (0) remains.
            devicesGroupNode.setGroupByApType(data.getGroupByAsInt());
        }

        // The insert index comes from the server's node comparator, so the new node lands at its
        // sorted position among the parent's children. The parent is set before expandNodeAt
        // inserts the node there.
        Node parent = ac2Server.getNodeById(data.parentId);
        int insertIndex = AbstractServerState.findInsertIndex(devicesGroupNode, parent, ac2Server.getNodeComparator());
        devicesGroupNode.setParent(parent);
        ac2Server.expandNodeAt(devicesGroupNode, insertIndex);

        // This GroupCreator has no visibility filter and visits only the new node, so the response
        // describes just the created group.
        GroupCreator groupCreator = new GroupCreator(user);
        devicesGroupNode.accept(groupCreator, null);
        return RestAPIHelper.createOkResponse(jsonSerializer.toJson(groupCreator.getCreatedGroup()));
    }

    /**
     * Partial update: each request field that is null leaves the stored value unchanged.
     */
    private Response updateDevicesGroup(User user, GroupData data) {
        DevicesGroup devicesGroupNode = (DevicesGroup) ac2Server.getNodeById(data.groupId);
        if (data.name != null) {
            devicesGroupNode.setGroupName(data.name);
        }
        // The reset runs only when a different inclusion type is sent, and it must come before the
        // new type and expression are applied. When switching from type 0 to 1 with a new
        // expression, the old label, device ids and subdivision are cleared first, then the
        // expression becomes the label. Running the reset afterwards would erase the new values.
        if (data.inclusionType != null && devicesGroupNode.getInclusionType() != data.getInclusionTypeAsInt()) {
            // if group type changed reset all fields correspondingly
            devicesGroupNode.setLabel((String) null);
            devicesGroupNode.setSubdivided(false);
            devicesGroupNode.setGroupByApType(0);
            devicesGroupNode.setDevIdsList((List) null);
            devicesGroupNode.setSubdivideByProperty("");
            devicesGroupNode.setSubdivisionInterval("");
        }
        if (data.inclusionType != null) {
            devicesGroupNode.setInclusionType(data.getInclusionTypeAsInt());
        }
        if (data.expression != null) {
            devicesGroupNode.setLabel(data.expression);
        }
        // Subdivision is recomputed only when the request sends a subgroup expression; an empty one
        // turns subdividing off, and a request without one keeps the group's subdivision.
        if (data.subgroupExpression != null) {
            setSubdivideExpression(devicesGroupNode, data);
        }

        // The node is collapsed only after all setters have run, then re-visited so the response
        // shows the updated state.
        ac2Server.collapseNode(devicesGroupNode);
        GroupCreator groupCreator = new GroupCreator(user);
        devicesGroupNode.accept(groupCreator, null);
        return RestAPIHelper.createOkResponse(jsonSerializer.toJson(groupCreator.getCreatedGroup()));
    }

    /**
     * Decides subdivision from the subgroup expression. A null or empty expression turns
     * subdividing off but leaves the stored property, interval and AP type as they were.
     */
    private void setSubdivideExpression(DevicesGroup devicesGroupNode, GroupData data) {
        boolean subdivided = data.subgroupExpression != null && !data.subgroupExpression.isEmpty();
        devicesGroupNode.setSubdivided(subdivided);
        if (subdivided) {
            ExpressionParser expressionParser = new ExpressionParser(ac2Server);
            // The parsed expression supplies two values: its property name becomes the
            // subdivide-by property and its value string becomes the interval. The AP type falls
            // back to 0 when groupBy is absent.
            PropValueExpression expression = (PropValueExpression) expressionParser
                    .parse(data.subgroupExpression);
            devicesGroupNode.setSubdivideByProperty(expression.getPropName());
            devicesGroupNode.setSubdivisionInterval(expression.getValueStr());
            devicesGroupNode.setGroupByApType(
                    data.groupBy == null ? 0 : data.getGroupByAsInt()
            );
        }
    }

    /**
     * Inserts a new folder the same way addDevicesGroup inserts a group: at the comparator's
     * sorted index under data.parentId. A fresh GroupCreator then builds the response for that
     * folder alone.
     */
    private Response addFolder(User user, GroupData data) {
        FolderNode folderNode = new FolderNode();
        folderNode.setNodeName(data.name);

        Node parent = ac2Server.getNodeById(data.parentId);
        int insertIndex = AbstractServerState.findInsertIndex(folderNode, parent, ac2Server.getNodeComparator());
        folderNode.setParent(parent);
        ac2Server.expandNodeAt(folderNode, insertIndex);

        GroupCreator groupCreator = new GroupCreator(user);
        folderNode.accept(groupCreator, null);
        return RestAPIHelper.createOkResponse(jsonSerializer.toJson(groupCreator.getCreatedGroup()));
    }

    /**
     * Only the name of a folder can change. Every other field in the request is ignored for
     * folders.
     */
    private Response updateFolder(User user, GroupData data) {
        FolderNode folderNode = (FolderNode) ac2Server.getNodeById(data.groupId);
        if (data.name != null) {
            folderNode.setGroupName(data.name);
        }
        ac2Server.collapseNode(folderNode);
        GroupCreator groupCreator = new GroupCreator(user);
        folderNode.accept(groupCreator, null);
        return RestAPIHelper.createOkResponse(jsonSerializer.toJson(groupCreator.getCreatedGroup()));
    }

}
