/*
 * Turns an expression tree back into rule text by visiting each node and appending to one shared
 * buffer. And and Or nodes print left side, keyword, right side without adding brackets, so
 * grouping shows in the output only where the tree holds a ParensExpression node. Function nodes
 * print under the names FunctionRegistry maps to handlers, and getResult reads the accumulated
 * text after the visit.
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

public class ExpressionPrinter implements ExpressionVisitor {
	
	/**
	 * Formatted expression
	 */
	private StringBuilder builder = new StringBuilder();
	
	@Override
	public void visitOr(OrExpression expression) {
		// Operands print in tree order with no added brackets; for example And(Parens(Or(a, b)),
		// c) prints as (a OR b) AND c.
		expression.lhs.accept(this);
		
		builder.append(" OR ");
		
		expression.rhs.accept(this);
	}

	@Override
	public void visitAnd(AndExpression expression) {
		expression.lhs.accept(this);
		
		builder.append(" AND ");
		
		expression.rhs.accept(this);
	}
	
	@Override
	public void visitParens(ParensExpression expression) {
		builder.append("(");
		expression.getEnclosedExpression().accept(this);
		builder.append(")");
	}

	@Override
	public void visitNodePropValue(NodePropValueExpression expression) {
		// Property, operator code and value are joined by single spaces, with the value passed
		// through formatValue for quoting.
		builder.append(expression.propName).
				append(" ").
				append(expression.opCode).
				append(" ").
				append(formatValue(expression));
	}

	@Override
	public void visitTopologyRelation(TopologyRelationExpression expression) {
		// This literal name matches the key FunctionRegistry registers for the topology handler.
		builder.append("isTopologyChildOf").
				append("(").
				append(expression.getBranchId()).
				append(")");
	}
	
	@Override
	public void visitGroupMembership(GroupMembershipExpression expression) {
		builder.append(GroupMembershipFunction.NAME).
				append("(").
				append(expression.getGroupId()).
				append(")");
	}
	
	@Override
	public void visitTimeInterval(TimeIntervalExpression expression) {		
		builder.append(TimeOfDayFunction.NAME).
				append("(").
				append(expression.getFrom()).
				append(", ").
				append(expression.getTill()).
				append(")");
	}
		
	@Override
	public void visitStatusChange(StatusChangeExpression expression) {
		builder.append(StatusChangedFunction.NAME).
				append("(").
				append(expression.getFrom()).
				append(", ").
				append(expression.getTo()).
				append(")");
	}

	@Override
	public void visitNotAcknowledgedSince(NotAcknowledgedSinceExpression expression) {
		builder.append(NotAcknowledgedSinceFunction.NAME).
				append("(").
				append(expression.getPropertyName()).
				append(")");		
	}

	/**
	 * Appends nothing, so this node type contributes no text.
	 */
	@Override
	public void visitPropValue(PropValueExpression expression) {
		
	}		
	
	/**
	 * The buffer is never cleared, so a second visit on the same printer appends after the first;
	 * ExpressionParser.format builds a new printer per call.
	 */
	String getResult() {
		return builder.toString();
	}
	
	/**
	 * Formats value of the expression, quoting values of type 3 and of the "ip" property
	 * @param expression	expression of interest
	 * @return				value formatted
	 */
	protected String formatValue(NodePropValueExpression expression) {
		if (expression.type == 3 || expression.propName.equals("ip"))
			return quote(expression.getValueStr());
		
		return expression.getValueStr();
	}

	/**
	 * Wraps string with double quotes
	 * @param single	given string
	 * @return			string with quotes
	 */
	protected String quote(String single) {
		// Inner double quotes get a backslash, the form ExpressionBuilder.getStringValue strips
		// and unescapes: the value a"b is written as "a\"b".
		return '"' + single.replace("\"", "\\\"") + '"'; 
	}
	
}
