/*
 * Callback contract for walking a tree of expression objects. Each method takes one concrete
 * expression kind: the or, and and parentheses combinators, or one of the conditions on
 * properties, topology, groups, time, status and acknowledgement. Every method returns void, so an
 * implementation keeps whatever it builds in its own state.
 */
package unnamed;

import com.alvavia.ac.model.expressions.GroupMembershipExpression;
import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;
import com.alvavia.ac.model.expressions.StatusChangeExpression;
import com.alvavia.ac.model.expressions.TimeIntervalExpression;
import com.alvavia.ac.model.expressions.TopologyRelationExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;
import com.alvavia.lib.expressions.PropValueExpression;

public interface ExpressionVisitor {

  void visitOr(OrExpression or);

  void visitAnd(AndExpression and);

  void visitParens(ParensExpression parensExpression);

  void visitNodePropValue(NodePropValueExpression nodeProp);

  void visitTopologyRelation(TopologyRelationExpression topologyRelation);

  void visitGroupMembership(GroupMembershipExpression groupMembership);

  void visitTimeInterval(TimeIntervalExpression timeinterval);

  void visitStatusChange(StatusChangeExpression statusChangeExpression);

  void visitPropValue(PropValueExpression propValueExpression);

  void visitNotAcknowledgedSince(NotAcknowledgedSinceExpression notAckSince);
}
