/*
 * Builds a serializable view of a Role with its id, name and a set of Permissions derived from the
 * role's flags and device permissions. A null role leaves id 0, name null and the set empty.
 */
package com.alvavia.lib.rest.v1.permissions.model;

import com.alvavia.ac.model.nodes.Role;
import com.alvavia.lib.rest.DataObject;

import java.util.HashSet;
import java.util.Set;

import unnamed.NodeRole;

public class RoleData implements DataObject {
	public int id;
	public String name;
	public Set<Permissions> permissions = new HashSet<Permissions>();
	
	public RoleData(Role role){
		if(role != null){
			this.id = role.id;
			this.name = role.getName();
			
			if(role.getCanManageServer()) {
				permissions.add(Permissions.MANAGE_SERVER);
			}
			
			if(role.getCanManageUsers()) {
				permissions.add(Permissions.MANAGE_USERS);
			}
			
			// Device access is added only when the role has device permissions. It adds
			// MANAGE_DEVICES if any entry grants control, otherwise MONITOR_DEVICES; an empty list
			// adds neither.
			if(!role.getPermissions().isEmpty()){
				if(canManageDevices(role))
					permissions.add(Permissions.MANAGE_DEVICES);
				else
					permissions.add(Permissions.MONITOR_DEVICES);
			}
		}
	}
	
	/**
	 * Returns at the first control entry, so for entries [no control, control] it answers true on
	 * the second.
	 */
	private boolean canManageDevices(Role role) {
		for (NodeRole navgroupId : role.getPermissions()) {
			if(navgroupId.isControl()){
				return true;
			}
		}
		return false;
	}
	
}
