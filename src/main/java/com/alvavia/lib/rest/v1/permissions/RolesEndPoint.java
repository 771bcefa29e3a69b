/*
 * Serves REST handlers that list, fetch, create and update roles stored as nodes under the
 * server's user roles group, plus public static permission checks. Listing returns an empty result
 * to users without MANAGE_USERS; the other handlers call checkPermission, which ends the request
 * with a 403 by throwing. Server and user management are role flags, while device management is
 * held as node permissions, so hasPermission reports it whenever that list is non-empty.
 */
package com.alvavia.lib.rest.v1.permissions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.JsonDateSerializer;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.permissions.model.RoleData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;
import unnamed.NodeRole;

@Path("/roles")
@Singleton
public class RolesEndPoint {
    private static final String ROLE_NOT_FOUND_MESSAGE = "Role with id ''{0}'' not found.";
    private static final String ROLE_NOT_FOUND_ERROR_KEY = "role_not_found";
    private final Gson gson;
    private AirControlServer ac2Server;
    private Node rolesParent;

    public RolesEndPoint() {
        ac2Server = AirServerLauncher.getServer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        gson = gsonBuilder.create();
        rolesParent = ac2Server.getUserRolesGroup();
    }

    /**
     * Replaces every node permission on the role with one entry on the topology root at level 3,
     * the level hasPermissionForNode checks for CONTROL; the resulting non-empty list is what
     * hasPermission treats as MANAGE_DEVICES.
     */
    private void setCanManageDevices(Role role) {
        role.clearPermissions();
        role.addPermission(new NodeRole(ac2Server.getTopologyRoot(), 3));
    }

    class RolesList implements DataObject {
        public int count;
        public List<RoleData> results;

        RolesList() {
            results = new ArrayList<>();
        }
    }

    @GET
    public Response getRoles(@Context HttpServletRequest req) {
        RolesList rolesList;
        User user = UsersEndPoint.getSessionUser(req);
        // The status stays 200, with count 0, rather than a 403.
        if (!hasPermission(user, Permissions.MANAGE_USERS)) {
            rolesList = new RolesList();
            return RestAPIHelper.createOkResponse(gson.toJson(rolesList));
        }
        rolesList = new RolesList();

        List<Role> roles = rolesParent.collectNodesByClass(Role.class);
        for (Role role : roles) {
            RoleData localRoleData = new RoleData(role);
            rolesList.results.add(localRoleData);
        }

        // The count always equals the size of results, since each collected role adds one entry.
        rolesList.count = roles.size();

        return RestAPIHelper.createOkResponse(gson.toJson(rolesList));
    }

    @GET
    @Path("{role_id}")
    public Response getRole(@PathParam("role_id") String roleId, @Context HttpServletRequest req) {
        User user = UsersEndPoint.getSessionUser(req);
        checkPermission(user, Permissions.MANAGE_USERS);
        // A non-numeric id makes Integer.valueOf throw NumberFormatException before any lookup; a
        // numeric id whose node is missing or not a Role falls through to a 404.
        Node role = ac2Server.getNodeById(Integer.valueOf(roleId));
        if (role instanceof Role) {
            RoleData roleData = new RoleData((Role) role);
            return RestAPIHelper.createOkResponse(gson.toJson(roleData));
        }
        return ErrorHandler.createErrorResponse(
                MessageFormat.format(ROLE_NOT_FOUND_MESSAGE, roleId),
                ROLE_NOT_FOUND_ERROR_KEY,
                HttpURLConnection.HTTP_NOT_FOUND);
    }

    @POST
    public Response createRole(String createUserJson, @Context HttpServletRequest req) {
        User user = UsersEndPoint.getSessionUser(req);
        checkPermission(user, Permissions.MANAGE_USERS);

        // Only name and permissions are read from the body; any id it carries is overwritten
        // before the reply.
        RoleData roleData = gson.fromJson(createUserJson, RoleData.class);
        Role role = new Role();
        role.setParentId(rolesParent.id);
        role.setName(roleData.name);
        // The role starts from an empty permission list, synced before the flags are set, so
        // device access comes only from setCanManageDevices below.
        role.setPermissions(new ArrayList<>());
        role.syncPermissionsArray();
        role.setCanManageServer(roleData.permissions.contains(Permissions.MANAGE_SERVER));
        role.setCanManageUsers(roleData.permissions.contains(Permissions.MANAGE_USERS));
        if (roleData.permissions.contains(Permissions.MANAGE_DEVICES)) {
            setCanManageDevices(role);
        }
        // The id is copied only after expandNode, and the reply echoes the parsed body with that
        // id rather than a RoleData rebuilt from the role.
        ac2Server.expandNode(role);
        roleData.id = role.id;

        return RestAPIHelper.createOkResponse(gson.toJson(roleData));
    }

    @PATCH
    @Path("{role_id}")
    public Response updateRole(@PathParam("role_id") String roleId, @Context HttpServletRequest req, String requestBody) {
        User user = UsersEndPoint.getSessionUser(req);
        checkPermission(user, Permissions.MANAGE_USERS);

        // The role's existence is checked before the body is parsed, so an unknown id gives a 404
        // even for a malformed body.
        Node roleNode = ac2Server.getNodeById(Integer.valueOf(roleId));
        if (!(roleNode instanceof Role)) {
            return ErrorHandler.createErrorResponse(
                    MessageFormat.format(ROLE_NOT_FOUND_MESSAGE, roleId),
                    ROLE_NOT_FOUND_ERROR_KEY,
                    HttpURLConnection.HTTP_NOT_FOUND);
        }

        RoleData patchData = gson.fromJson(requestBody, RoleData.class);
        Role role = (Role) roleNode;
        // The patch replaces the name and all three rights rather than merging them, so a body
        // without MANAGE_DEVICES removes every node permission of the role.
        role.setName(patchData.name);
        role.setCanManageServer(patchData.permissions.contains(Permissions.MANAGE_SERVER));
        role.setCanManageUsers(patchData.permissions.contains(Permissions.MANAGE_USERS));
        if (patchData.permissions.contains(Permissions.MANAGE_DEVICES)) {
            setCanManageDevices(role);
        } else {
            role.clearPermissions();
        }
        ac2Server.updateNode(role);
        RoleData roleData = new RoleData(role);
        return RestAPIHelper.createOkResponse(gson.toJson(roleData));
    }

    /**
     * Throwing WebApplicationException lets JAX-RS return the 403 response, so callers need no
     * return-value check and code after the call runs only when permitted.
     */
    public static void checkPermission(User user, Permissions permission) {
        if (!hasPermission(user, permission)) {
            Response errorResponse = ErrorHandler.createErrorResponse(
                    "You have no permissions to execute this action.",
                    "no_permissions_error",
                    HttpURLConnection.HTTP_FORBIDDEN);
            throw new javax.ws.rs.WebApplicationException(errorResponse);
        }
    }

    /**
     * Only MANAGE_SERVER, MANAGE_DEVICES and MANAGE_USERS are role-wide; any other value, such as
     * MONITOR or CONTROL, returns false here.
     */
    public static boolean hasPermission(User user, Permissions permission) {
        Role role = user.getRole();
        switch (permission) {
            case MANAGE_SERVER:
                return role.getCanManageServer();
            case MANAGE_DEVICES:
                return !role.getPermissions().isEmpty();
            case MANAGE_USERS:
                return role.getCanManageUsers();
            default:
                return false;
        }
    }

    public static void checkPermission(int nodeId, Permissions permission, User user) {
        if (!hasPermissionForNode(nodeId, permission, user)) {
            Response errorResponse = ErrorHandler.createErrorResponse(
                    "You have no permissions to execute this action.",
                    "no_permissions_error",
                    HttpURLConnection.HTTP_FORBIDDEN);
            throw new javax.ws.rs.WebApplicationException(errorResponse);
        }
    }

    /**
     * The loop stops at the first node id without permission, since the throw leaves it; an empty
     * list passes.
     */
    public static void checkPermission(List<Integer> nodeIds, Permissions permission, User user) {
        for (int nodeId : nodeIds) {
            checkPermission(nodeId, permission, user);
        }
    }

    /**
     * Per-node levels come from the permission cache: MONITOR asks for level 1 and CONTROL for
     * level 3, and any other permission returns false.
     */
    public static boolean hasPermissionForNode(int nodeId, Permissions permission, User user) {
        Role role = user.getRole();
        AirControlServer ac2Server = AirServerLauncher.getServer();
        switch (permission) {
            case MONITOR:
                return ac2Server.getPermissionCache().hasPermission(role, nodeId, 1);
            case CONTROL:
                return ac2Server.getPermissionCache().hasPermission(role, nodeId, 3);
            default:
                return false;
        }

    }

    /**
     * Returns lowercased permission names, control before monitor, for the user's entry on the
     * node; with no entry the list is empty.
     */
    public static List<String> getPermissionsList(int nodeId, User user) {
        List<String> allowedPermissionsList = new ArrayList<>();
        NodeRole nodeRole = AirServerLauncher.getServer().getPermissionCache().getPermission(user, nodeId);
        if (nodeRole != null) {
            if (nodeRole.isControl()) {
                allowedPermissionsList.add(Permissions.CONTROL.toString().toLowerCase());
            }
            if (nodeRole.isMonitor()) {
                allowedPermissionsList.add(Permissions.MONITOR.toString().toLowerCase());
            }
        }
        return allowedPermissionsList;
    }
}
