/*
 * Serves the device topology tree at /views/topology, filtered by the session user's role. It also
 * provides the recursive subtree builder and the per-user member comparator that the groups view
 * reuses. getTopologyTree starts from the topology root's children when the role has a permission
 * on the root. Otherwise it starts only from nodes gathered by DevicePermissionCache. Each subtree
 * is built by createGroupSubtree with one shared GroupCreator, whose permission and state are
 * reset for every node visited. Device counts roll up from the deepest groups to the synthetic
 * root.
 */
package com.alvavia.lib.rest.v1.views;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.viewitems.PropView;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.JacksonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.rest.v1.views.model.GroupData;
import com.alvavia.lib.rest.v1.views.model.GroupMember;
import com.alvavia.lib.rest.v1.views.model.GroupMemberData;
import com.alvavia.lib.tree.Node;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.DevicePermissionCache;
import unnamed.Loggers;
import unnamed.NodeRole;

@Singleton
@Produces("application/json")
@Path("/views/topology")
public class TopologyViewEndPoint {

    private JsonSerializer jsonSerializer = new JacksonSerializer();
    private final AirControlServer ac2Server = AirServerLauncher.getServer();

    @Operation(summary = "Returns devices topology view",
            tags = {"views"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation",
                            content = @Content(schema = @Schema(implementation = GroupData.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @GET
    public Response getTopology(@Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Topology View", user.getNodeName());
        actionLogger.logStart();
        GroupData topologyTree = getTopologyTree(user, ac2Server);
        String json = jsonSerializer.toJson(topologyTree);
        actionLogger.logEnd();
        return RestAPIHelper.createOkResponse(json);
    }

    /**
     * Builds the topology response. It creates the synthetic root, picks the start nodes from the
     * role's permissions, builds one subtree per start node, then sums and sorts the top level.
     */
    static GroupData getTopologyTree(User user, AirControlServer ac2Server) {
        GroupData root = createTopologyRootNode(ac2Server);
        // create a comparator for user
        Comparator<GroupMember> memberComparator = getGroupMemberComparator(user);
        Role role = user.getRole();

        // check if user has permission for the root topology node
        NodeRole defaultPermission = role.getPermission(ac2Server.getTopologyRoot());
        GroupCreator groupCreator = new GroupCreator(user);
        TopologyRoot topologyRoot = ac2Server.getTopologyRoot();
        // With a root permission, each child uses its own explicit permission if the role has one,
        // and otherwise inherits the root's.
        if (defaultPermission != null) {
            List<GroupMember> children = topologyRoot.getChildren().stream()
                    .map(node -> createGroupSubtree(node,
                            role.hasPermissionFor(node) ? role.getPermission(node) : defaultPermission,
                            groupCreator,
                            memberComparator))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            root.members.addAll(children);
        } else {
            // no permission on the root: build only the subtrees the role grants access to
            Collection<NodeRole> permissions = DevicePermissionCache.collectPermissions(role, topologyRoot);
            // Each collected node becomes a direct member of the synthetic root however deep it
            // sits in the topology, built with the role's permission on that node.
            List<GroupMember> groups = permissions.stream()
                    .map(pair -> createGroupSubtree(pair.node, role.getPermission(pair.node), groupCreator, memberComparator))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            root.members.addAll(groups);
        }

        // Subtree counts already include their descendants; top-level counts of 2 and 7 give the
        // root 9.
        countDevices(root);

        // Unlike the groups view, the topology's top level uses the user's comparator, so it may
        // be ordered by IP.
        root.members.sort(memberComparator);

        return root;
    }

    private static void countDevices(GroupData root) {
        root.members.forEach(group -> root.deviceCount += group.getDeviceCount());
    }

    private static GroupData createTopologyRootNode(AirControlServer ac2Server) {
        GroupData group = new GroupData();
        group.name = "airControl Server";
        group.groupId = ac2Server.getTopologyRoot().id;
        group.type = "topology";
        return group;
    }

    /**
     * The GroupCreator is shared across the whole recursion. Its permission is set and its state
     * reset before each visit, so results from the previous node cannot leak in.
     */
    static GroupMember createGroupSubtree(Node node,
                                          NodeRole parentPermission,
                                          GroupCreator groupCreator,
                                          Comparator<GroupMember> comparator) {
        groupCreator.setPermission(parentPermission);
        groupCreator.reset();
        node.accept(groupCreator, null);
        // The results are captured before the loop over children, because each recursive call
        // resets the creator again.
        GroupData group = groupCreator.getCreatedGroup();
        GroupMemberData member = groupCreator.getCreatedGroupMember();

        // A non-null group means the node is a container. Its own member entry, if any, goes in
        // first, followed by its children. Otherwise the single member, possibly null, is
        // returned, and callers filter out nulls.
        if (group != null) {
            if (member != null) {
                group.members.add(member);
            }
            Role role = groupCreator.getUser().getRole();
            for (Node child : node.getChildren()) {
                // an explicit permission on the child overrides the inherited one
                NodeRole nodeRole = parentPermission;
                if (role.hasPermissionFor(child)) {
                    nodeRole = role.getPermission(child);
                }
                GroupMember childMember = createGroupSubtree(child, nodeRole, groupCreator, comparator);
                // A child is kept only if it holds devices or cannot be hidden; an empty child
                // whose canBeHidden is true is dropped, and its zero count adds nothing.
                if (childMember != null && (childMember.getDeviceCount() != 0 || !childMember.canBeHidden())) {
                    group.members.add(childMember);
                    group.deviceCount += childMember.getDeviceCount();
                }
            }

            group.members.sort(comparator);
            return group;
        }
        return member;
    }

    /**
     * Compares names case-insensitively. A member with a non-null name sorts after one with a null
     * name, and two null names compare equal.
     */
    private static int compareByName(GroupMember g1, GroupMember g2) {
        if (g1.getName() != null) {
            return g2.getName() == null ? 1 : g1.getName().compareToIgnoreCase(g2.getName());
        } else if (g2.getName() != null) {
            // If only g1's name is null, g1 sorts before g2.
            return -1;
        }
        return 0;
    }

    /**
     * The comparator depends on the first entry of the user's AP tag views and the first entry of
     * the station tag views. IP ordering is chosen only when both show "ip"; every other setting
     * orders by name.
     */
    static Comparator<GroupMember> getGroupMemberComparator(User user) {
        PropView apProperty = (PropView) user.getApTagViews().get(0);
        PropView staProperty = (PropView) user.getStaTagViews().get(0);
        if (apProperty.propName.equals("ip") && staProperty.propName.equals("ip")) {
            return (g1, g2) -> {
                // The IP long values are compared only when both are nonzero. If either is 0, the
                // comparison falls back to the name order.
                if (g1.getLongIp() != 0L && g2.getLongIp() != 0L) {
                    return Long.compare(g1.getLongIp(), g2.getLongIp());
                }
                return compareByName(g1, g2);
            };
        }
        return TopologyViewEndPoint::compareByName;
    }

}
