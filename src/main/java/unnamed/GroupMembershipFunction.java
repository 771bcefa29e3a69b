package unnamed;

import com.alvavia.ac.model.expressions.GroupMembershipExpression;
import com.alvavia.ac.model.nodes.DevicesGroup;

/**
 * Handles 'isGroupMember' function
 */
public class GroupMembershipFunction extends FunctionHandler<GroupMembershipExpression> {
	public static final String NAME = "isGroupMember";
	
	/**
	 * Model used to look up device groups, may be null
	 */
	private AbstractServerState model;
	
	GroupMembershipFunction(AbstractServerState model) {
		this.model = model;
	}
	
	/**
	 * Creates 'group membership' expression
	 * @param ctx	function call, i.e. 'isGroupMember(groupId)'
	 * @return		'group membership' expression
	 */	
	public GroupMembershipExpression createGroupMembership(ClauseListContext ctx) {
		// The group id is kept even when the group is not found, so the expression still prints
		// back unchanged.
		int groupId = parseIntParam(ctx, 0);
		DevicesGroup dg = null;
		
		// With no model, the expression is built with no group attached and no warning is logged.
		if (model != null) {
			dg = (DevicesGroup)model.getNodeById(groupId);
			if (dg == null) {
				Loggers.rulesTrackerLog.warn("Device group with id " + groupId + " not found");
			}
		}
		
		GroupMembershipExpression tre = new GroupMembershipExpression(dg);
		tre.setGroupId(groupId);
		
		return tre;
	}

	@Override
	public String getSignature() {		
		return NAME + "(int groupId)";
	}

	@Override
	public GroupMembershipExpression createExpression(ClauseListContext ctx) {
		return createGroupMembership(ctx);
	}


}
