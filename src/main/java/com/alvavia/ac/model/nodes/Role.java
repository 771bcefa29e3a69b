/*
 * Models a user role: flags for managing users and the server, a system marker, and per-node
 * permissions. Permissions are kept in three forms. permissionsArray holds flattened (nodeId,
 * role) int pairs and is the one that gets persisted; the permissions list holds NodeRole objects;
 * permsMap is keyed by node for lookup. After loading, initializeExternalReferences must run to
 * build the list and map from the array. addPermission, removePermission, clearPermissions and
 * setPermissions then call syncPermissionsArray and rebuildPermsMap so all three forms agree.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.NodeRole;
import unnamed.TreeManager;

public class Role extends Node {
	
	/**
	 * PERM_CONTROL (3) has both mask bits set, MASK_CONTROL 2 and MASK_MONITOR 1, while
	 * PERM_MONITOR (1) has only the monitor bit.
	 */
	public static final int PERM_MONITOR = 1;
	public static final int PERM_CONTROL = 3;

	public static int MASK_CONTROL = 2;
	public static int MASK_MONITOR = 1;
	
	
	@Expose private String name;
	@Expose private boolean canManageUsers;
	@Expose private boolean canManageServer;
	@Expose	private boolean isSystem;
	/**
	 * Node ids sit at even indexes, each followed by its role, so {5, 3, 8, 1} holds two entries:
	 * node 5 with role 3 and node 8 with role 1.
	 */
	@Expose private int[] permissionsArray;
	private List<NodeRole> permissions;
	private Map<Node, NodeRole> permsMap;

	public Role() {
		
	}

	@Override
	public void initializeExternalReferences(TreeManager nodeProv) {
		permissions = new ArrayList<NodeRole>();
		// permissionsArray holds (nodeId, role) pairs
		for (int i=0; i != permissionsArray.length; i+=2) {
			Node node = nodeProv.getNodeById(permissionsArray[i]);
			if (node != null) permissions.add(new NodeRole(node, permissionsArray[i+1]));
		}
		rebuildPermsMap();
	}

	@Override
	public String getNodeName() {
		return name;
	}

	@Override
	public String getGenericNodeName() {
		return "User Role";
	}

	@Override
	public Object getProperty(String propName) {
		if (propName.equals("nodeName")) 
			return getName();

		if (propName.equals("canManageUsers")) 
			return canManageUsers ? "Yes" : "";
		if (propName.equals("canManageServer")) 
			return canManageServer ? "Yes" : "";
		
		// Joins each permission's describe() text with commas and cuts anything past 300
		// characters, adding "..." at the end.
		if (propName.equals("permissions")) {
			StringBuilder sb = new StringBuilder();
			for (NodeRole p : permissions) {
				if (sb.length() != 0) sb.append(", ");
				sb.append(p.describe());
			}

			String s = sb.toString();
			if (s.length() > 300) return s.substring(0, 300) + "...";
			return s;
		}
		
		return super.getProperty(propName);
	}
	
	@Override
	public void saveAsBinary(BinaryCodec s) {
		super.saveAsBinary(s);
		s.writeString(name, 10);
		s.writeBoolean(canManageServer, 11);
		s.writeBoolean(canManageUsers, 12);
		s.writeObject(permissionsArray, 13);
		s.writeBoolean(isSystem, 14);
	}
	
	@Override
	public void loadFromBinary(BinaryCodec s) {
		super.loadFromBinary(s);
		name = s.readString(10);
		canManageServer = s.readBoolean(11);
		canManageUsers = s.readBoolean(12);
		permissionsArray = (int[]) s.readObject(13);
		// isSystem is read only when s.readCount() returns 14; otherwise the field keeps its
		// current value.
		if (s.readCount() == 14) {
			isSystem = s.readBoolean(14);
		}
	}
	
	/**
	 * Looks up permsMap by Node key, so the map must first be built by
	 * initializeExternalReferences or one of the permission mutators.
	 */
	public NodeRole getPermission(Node n) {
		return permsMap.get(n);
	}	

	public boolean hasPermissionFor(Node n) {
		return getPermission(n) != null;
	}
	
	public void clearPermissions() {
		permissions.clear();
		syncPermissionsArray();
		rebuildPermsMap();
	}

	public void removePermission(NodeRole nr) {
		permissions.remove(nr);
		syncPermissionsArray();
		rebuildPermsMap();
	}

	public void addPermission(NodeRole nr) {
		// The list is created on demand for a role whose external references were never
		// initialized.
		if (permissions == null) {
			permissions = new ArrayList<NodeRole>();
		}
		permissions.add(nr);
		syncPermissionsArray();
		rebuildPermsMap();
	}

	public void syncPermissionsArray() {
		// Sizes the array at two ints per permission and refills it from the list in list order.
		permissionsArray = new int[getPermissions().size()*2];
		int i = 0;
		for (NodeRole nr : permissions) {
			permissionsArray[i++] = nr.node.id;
			permissionsArray[i++] = nr.role;
		}
	}
	
	public void refreshPermissions() {
		syncPermissionsArray();
		rebuildPermsMap();
	}
	
	public void rebuildPermsMap() {
		permsMap = new HashMap<Node, NodeRole>();
		for (NodeRole p : permissions) {
			permsMap.put(p.node, p);
		}
	}

	@Override
	public boolean isEditable() {
		return true;
	}	

	@Override
	public String getPropertyIcon(String propName) {
		return "artwork/permission.png";
	}

	@Override
	public boolean canBeRemoved(TreeManager sp) {
		return true;
	}

	@Override
	public String canRemoveNow(TreeManager sp) {
		// Counts users whose role id equals this role's id and returns null when there are none;
		// otherwise it returns a message, so 2 users give 'Cannot remove role while it is assigned
		// to 2 user(s)'.
		AbstractServerState rp = (AbstractServerState) sp;
		int numUsersAssigned = 0;
		for (User user : rp.getUsers()) {
			if (user.getRoleId() == id) {
				numUsersAssigned++;
			}
		}
		return numUsersAssigned == 0 ? null : "Cannot remove role while it is assigned to "+numUsersAssigned+" user(s)";
	}
	
	@Override
	public boolean hasPermission(int perm, TreeManager nodeProvider) {
		AbstractServerState logm = (AbstractServerState) nodeProvider;
		return logm.getCurrentUser().getRole().getCanManageUsers();
	}
	
	public boolean getCanManageUsers() {
		return canManageUsers;
	}
	public void setCanManageUsers(boolean canManageUsers) {
		this.canManageUsers = canManageUsers;
	}
	public boolean getCanManageServer() {
		return canManageServer;
	}
	public void setCanManageServer(boolean canManageServer) {
		this.canManageServer = canManageServer;
	}
	/**
	 * Full admin needs both management flags plus at least one control permission whose node is a
	 * TopologyRoot.
	 */
	public boolean isFullAdmin() {
		boolean givesUsrControl = false;
		for (NodeRole np : permissions) {
			if (np.isControl() && np.node instanceof TopologyRoot) {
				givesUsrControl = true;
				break;
			}
		}
		return canManageServer && canManageUsers && givesUsrControl;
	}	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<NodeRole> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<NodeRole> permissions) {
		this.permissions = permissions;
		syncPermissionsArray();
		rebuildPermsMap();
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
	
	public int[] getPermissionsArray() {
		return permissionsArray;
	}

	public void setPermissionsArray(int[] permissionsArray) {
		this.permissionsArray = permissionsArray;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}
}
