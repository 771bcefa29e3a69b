/*
 * Turns one node of the device tree into a view record. Visiting a group-like node stores a
 * GroupData, and visiting a device or device reference stores a GroupMemberData; the caller reads
 * them back with getCreatedGroup and getCreatedGroupMember. The filter admits device-based nodes
 * by id, and an optional permission adds control or monitor text to records built from hardware
 * items and devices. Results persist across visits, so reset must be called between nodes, or a
 * later read can return a record from an earlier node. A Device with children sets both results in
 * one visit.
 */
package com.alvavia.lib.rest.v1.views;

import com.alvavia.ac.model.nodes.ApDiv;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.UnitsDiv;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.views.model.GroupData;
import com.alvavia.lib.rest.v1.views.model.GroupMemberData;

import java.util.StringTokenizer;

import unnamed.FieldLookup;
import unnamed.ModelVisitorAdapter;
import unnamed.NodeRole;
import unnamed.Filter;

public class GroupCreator extends ModelVisitorAdapter<Object>
{
	/**
	 * Type strings written to GroupData.type; hardware-item groups use the literal ap_cpe instead
	 * of a constant.
	 */
	public static final String GROUP_TYPE_DEVICE_GROUP = "device_group";

	private static final String GROUP_TYPE_IGNORED = "ignored";

	private static final String GROUP_TYPE_DEVICE_GROUP_AP_DIV = "ap_div";
	private static final String GROUP_TYPE_DEVICE_GROUP_UNITS_DIV = "units_div";
	private static final String GROUP_TYPE_DEVICE_GROUP_UNITS_DIV_SSID = "units_div_ssid";

	public static final String GROUP_TYPE_DEVICE_GROUP_FOLDER = "folder";

	private static final String GROUP_TYPE_UNPLACED = "unplaced";

	private static final String GROUP_TYPE_ROUTER = "router";
	private static final String GROUP_TYPE_SWITCH = "switch";

	private User						user;
	/**
	 * Decides which node ids produce records; the one-argument constructor accepts every id.
	 */
	private Filter<Integer>	filter				= null;
	/**
	 * Null means no permission text is attached.
	 */
	private NodeRole	permission		= null;
	/**
	 * Last records built; they are cleared only by reset.
	 */
	private GroupData				createdGroup		= null;
	private GroupMemberData			createdGroupMember	= null;

	GroupCreator(User user)
	{
		this(user, (id) -> true);
	}

	GroupCreator(User user, Filter<Integer> filter)
	{
		this.user = user;
		this.filter = filter;
	}

	/**
	 * set permission - if not set, no permission is added to the created groups and members
	 * 
	 * @param permission the permission to report
	 */
	public void setPermission(NodeRole permission)
	{
		this.permission = permission;
	}

	GroupData getCreatedGroup()
	{
		return this.createdGroup;
	}

	GroupMemberData getCreatedGroupMember()
	{
		return this.createdGroupMember;
	}

	@Override
	public void visit(HardwareItem device, Object context)
	{
		// A hardware item becomes a group only when it has children and passes the filter;
		// otherwise the previous result stays.
		if ((device.getChildren().size() > 0) && (this.filter.accept(device.id)))
		{
			this.createdGroup = this.createHardwareItemGroup(device);
		}
	}

	public User getUser() 
	{
		return this.user;
	}
	
	@Override
	public void visit(ThirdpartyDevice device,
			 Object context)
	{
		if (this.filter.accept(device.id))
		{
			// Starts from the ap_cpe group and then overrides its type.
			GroupData group = this.createHardwareItemGroup(device);

			// Type 0 is reported as router and every other type as switch.
			switch (device.getType())
			{
			case 0: 
				group.type = GROUP_TYPE_ROUTER; 
				break;
			default: 
				group.type = GROUP_TYPE_SWITCH; 
				break;
			}

			this.createdGroup = group;
		}
	}

	@Override
	public void visit(UnplacedDevicesFolder folder, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = folder.parentId;
		group.groupId = folder.id;
		group.type = GROUP_TYPE_UNPLACED;
		group.name = folder.getNodeName();

		this.createdGroup = group;
	}

	@Override
	public void visit(IgnoredDevicesGroup ignoredGroup, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = ignoredGroup.parentId;
		group.groupId = ignoredGroup.id;
		group.type = GROUP_TYPE_IGNORED;
		group.name = ignoredGroup.getNodeName();

		this.createdGroup = group;
	}

	@Override
	public void visit(ApDiv apdiv, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = apdiv.parentId;
		group.groupId = apdiv.id;
		group.type = GROUP_TYPE_DEVICE_GROUP_AP_DIV;
		// Division groups are flagged as hideable; folder, unplaced and ignored groups are not.
		group.canBeHidden = true;
		group.name = apdiv.getGroupName();

		this.createdGroup = group;
	}

	@Override
	public void visit(UnitsDiv units, Object context)
	{

		GroupData group = new GroupData();
		group.parentId = units.parentId;
		group.groupId = units.id;

		// The instanceof check guards the cast, so only a units division whose parent group is
		// subdivided by essid gets the SSID type.
		if ((units.getParent() instanceof DevicesGroup) && 
				 ((DevicesGroup) units.getParent()).getSubdivideByProperty().equals("essid"))
		{
			group.type = GROUP_TYPE_DEVICE_GROUP_UNITS_DIV_SSID;
		} else {
			group.type = GROUP_TYPE_DEVICE_GROUP_UNITS_DIV;
		}

		group.canBeHidden = true;
		group.name = units.getGroupName();

		this.createdGroup = group;
	}

	@Override
	public void visit(FolderNode folder, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = folder.parentId;
		group.groupId = folder.id;
		group.type = GROUP_TYPE_DEVICE_GROUP_FOLDER;
		group.name = folder.getNodeName();

		this.createdGroup = group;
	}

	@Override
	public void visit(DevicesGroup devicesGroup, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = devicesGroup.parentId;
		group.expression = devicesGroup.getLabel();

		// Builds subgroupExpression from the subdivide property and the interval; an unsubdivided
		// group leaves it unset.
		if (devicesGroup.isSubdivided())
		{
			String subdivideBy = devicesGroup.getSubdivideByProperty();
			group.subgroupExpression = subdivideBy;
			String interval = devicesGroup.getSubdivisionInterval();
			if ((interval == null) || interval.isEmpty())
			{
				group.subgroupExpression = group.subgroupExpression + " = \"\"";
				// without an interval, append the field's unit if it has one
				StringTokenizer tokenizer = new StringTokenizer(subdivideBy, "~@");
				String field = tokenizer.nextToken();
				MetaField meta = FieldLookup.getMetaByName(field);
				
				if ((meta != null) && (meta.units != null) && meta.units.hasRanges())
				{
					// The range name follows the empty quotes directly: property x with first
					// range R gives x = ""R.
					group.subgroupExpression = group.subgroupExpression + meta.units.firstRange().name;
				}
			} else {
				// otherwise append the interval
				group.subgroupExpression = group.subgroupExpression + " = " 
						 + interval;
			}
		}
		group.setGroupByAsInt(devicesGroup.getGroupByApType());

		group.groupId = devicesGroup.getId();
		group.type = GROUP_TYPE_DEVICE_GROUP;
		group.setInclusionTypeAsInt(devicesGroup.getInclusionType());
		group.name = devicesGroup.getGroupName();
		this.createdGroup = group;
	}

	@Override
	public void visit(Device dev, Object context)
	{
		if (this.filter.accept(dev.id))
		{
			// a device with children also forms a group
			if (dev.getChildren().size() > 0)
			{
				this.createdGroup = this.createHardwareItemGroup(dev);
			}

			GroupMemberData member = new GroupMemberData();
			member.deviceId = dev.id;
			member.mac = dev.getMac();
			member.name = dev.computeTag(this.user);
			// Mode is ap for access points and station for any other device.
			member.mode = dev.isAccessPoint() ? "ap" : "station";
			member.ip = dev.getLongIp();
			if (this.permission != null)
			{
				member.permissions.add(GroupCreator.getDevicePermissionText(this.permission));
			}

			this.createdGroupMember = member;
		}
	}

	@Override
	public void visit(DivDevReference member, Object context)
	{
		// A reference to no device, or to one the filter rejects, produces nothing; unlike
		// visit(Device), no permission text is added.
		Device dev = member.getRefDevice();
		if ((dev != null) && this.filter.accept(dev.id))
		{
			GroupMemberData group = new GroupMemberData();
			group.deviceId = dev.id;
			group.mac = dev.getMac();
			group.name = dev.computeTag(this.user);
			group.mode = dev.isAccessPoint() ? "ap" : "station";
			group.ip = dev.getLongIp();

			this.createdGroupMember = group;
		}
	}

	@Override
	public void visit(GroupsNode groupsNode, Object context)
	{
		GroupData group = new GroupData();
		group.parentId = groupsNode.parentId;
		group.groupId = groupsNode.getId();
		// A groups node reports the same type as a devices group.
		group.type = GROUP_TYPE_DEVICE_GROUP;
		group.name = groupsNode.getGroupName();

		this.createdGroup = group;
	}

	/**
	 * Must be called between visits because no visit method clears an earlier result.
	 */
	public void reset()
	{
		this.createdGroup = null;
		this.createdGroupMember = null;
	}

	/**
	 * Base record for device-like nodes, named by the device tag as computed for this user, with
	 * the ap_cpe type, the device IP and any permission text.
	 */
	private GroupData createHardwareItemGroup(HardwareItem item)
	{
		GroupData group = new GroupData();
		group.parentId = item.parentId;
		group.groupId = item.id;
		group.name = item.computeTag(this.user);
		group.type = "ap_cpe";
		group.ip = item.getLongIp();
		if (this.permission != null)
		{
			group.permissions.add(GroupCreator.getDevicePermissionText(this.permission));
		}
		return group;
	}

	/**
	 * Control takes precedence when a role reports both control and monitor; a null role or one
	 * with neither gives null.
	 */
	private static String getDevicePermissionText(NodeRole role)
	{
		if (role == null)
		{
			return null;
		}

		if (role.isControl())
		{
			return Permissions.CONTROL.toString().toLowerCase();
		}

		if (role.isMonitor())
		{
			return Permissions.MONITOR.toString().toLowerCase();
		}

		return null;
	}
}
