/*
 * Stateless, so one instance can be reused for any number of trees passed to accept. And, Or and
 * parenthesised nodes recurse into their non-null children, and only property value comparisons
 * are changed in place. Topology, group, time, status and acknowledgement leaves are left as they
 * are.
 */
package unnamed;

import com.alvavia.ac.model.expressions.GroupMembershipExpression;
import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.ac.model.expressions.TimeIntervalExpression;
import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;
import com.alvavia.lib.expressions.PropValueExpression;

// Walks an expression tree and rewrites legacy operator codes of property value expressions
public class ExpressionNormalizer implements ExpressionVisitor
{
	@Override
	public void visitOr(OrExpression obj)
	{
		if (obj.lhs != null) obj.lhs.accept(this);
		if (obj.rhs != null) obj.rhs.accept(this);
	}

	@Override
	public void visitAnd(AndExpression obj)
	{
		if (obj.lhs != null) obj.lhs.accept(this);
		if (obj.rhs != null) obj.rhs.accept(this);
	}

	@Override
	public void visitParens(ParensExpression obj)
	{
		Expression sub = obj.getEnclosedExpression();
		if (sub != null) sub.accept(this);
	}

	@Override
	public void visitTopologyRelation(TopologyRelationExpression obj)
	{ }

	@Override
	public void visitGroupMembership(GroupMembershipExpression obj)
	{ }

	@Override
	public void visitTimeInterval(TimeIntervalExpression obj)
	{ }

	@Override
	public void visitStatusChange(StatusChangeExpression obj)
	{ }

	@Override
	public void visitNotAcknowledgedSince(NotAcknowledgedSinceExpression obj)
	{ }

	@Override
	public void visitPropValue(PropValueExpression obj)
	{
		String prop = obj.propName;
		if (prop != null)
		{
			// Only the values "ap" and "sta" are affected. For them "=" becomes "contains", and
			// every other operator stays.
			if (prop.equals("wlanOpModeString") && ("ap".equals(obj.valueStr) || "sta".equals(obj.valueStr)))
			{
				if ("=".equals(obj.opCode))
					obj.opCode = "contains";
			}

			// "=" becomes "isOn" and "!=" becomes "isOff". After the first rewrite the second
			// check no longer matches, so a value is never rewritten twice.
			if (prop.equals("statusFlags"))
			{
				if ("=".equals(obj.opCode))
					obj.opCode = "isOn";

				if ("!=".equals(obj.opCode))
					obj.opCode = "isOff";
			}
		}
	}

	@Override
	public void visitNodePropValue(NodePropValueExpression obj)
	{
		// Node property expressions get exactly the same rewrites.
		visitPropValue(obj);
	}
}
