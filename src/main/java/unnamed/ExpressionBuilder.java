package unnamed;

import com.alvavia.ac.model.expressions.NodePropValueExpression;
import com.alvavia.lib.expressions.AndExpression;
import com.alvavia.lib.expressions.BinaryExpression;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.OrExpression;
import com.alvavia.lib.expressions.ParensExpression;

import java.util.Stack;

import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Recursively traverses entries to reveal conditions and logical operands where. 
 * Operation priority is not affected
 */
public class ExpressionBuilder extends BaseExpressionVisitor {

	/**
	 * Function lookups use the given context, which may be null for group lookups.
	 */
	ExpressionBuilder(AbstractServerState context) {
		functions = new FunctionRegistry(context);
	}

	private Expression root;	
	
	/**
	 * Holds operands and operators in creation order; the suffix visitor pops three entries:
	 * right, operator, left.
	 */
	private Stack<Expression> stack = new Stack<Expression>();
	
	private FunctionRegistry functions;
	
	public Expression visitStart(StatementContext ctx) {
		super.visitStatement(ctx);
		
		// A root set by a binary or group visit takes priority over a lone operand left on the
		// stack.
		if(root != null)
			return root;
		
		if (!stack.isEmpty())
			return stack.pop();
		
		return null;
	}

	public Expression visitBinaryTail(OrExprContext ctx) {
		ParensContext p = ctx.getParens();		
		super.visitOrExpr(ctx);
		if (p == null) {
			// only one clause in group. it could be the last clause, or clause in nested group
			stack.pop();
			Expression one = this.root;
			ParensExpression pe = new ParensExpression(one);
			stack.push(pe);
			this.root = pe;
			
			return pe;
		}
		else {
			// get children in order they were created
			Expression rhs = stack.pop();
			BinaryExpression oper = (BinaryExpression) stack.pop();
			Expression lhs = stack.pop();
			
			// When the right side is itself binary, the tree is rotated so the earlier operator
			// binds first. Example: a AND (b OR c) built right to left becomes (a AND b) OR c,
			// giving left-to-right order with no precedence.
			if (rhs instanceof BinaryExpression) {
				// swap children for the operator
				// branches will swap accordingly
				BinaryExpression b = (BinaryExpression) rhs;
				
				// set right rhs as rhs for oper
				oper.setRhs(b.lhs);
				// set oper as lhs for b
				b.setLhs(oper);
				// set left lhs as lhs for oper
				oper.setLhs(lhs);
				 
			}
			else {
				// set right rhs as rhs for oper
				oper.setRhs(rhs);
				// set left lhs as lhs for oper
				oper.setLhs(lhs);
				
				// set oper as root for the tree
				this.root = oper;
			}
			
			stack.push(oper);
			return oper;
		}
	}

	public Expression visitGroup(ExprContext ctx) {	
		Expression single = (Expression) super.visitExpr(ctx);
		if (single == null) {
			Expression one = stack.pop();
			ParensExpression pe = new ParensExpression(one);
			stack.push(pe);
			single = pe;
		}
		
		return single;
	}

	public Expression visitOperator(ParensContext ctx) {
		String text = ctx.getText().toLowerCase();
		BinaryExpression e;
		
		switch(text) {
		case "or": e = new OrExpression(); break;
		// Any operator text other than "or" becomes AND, because default falls through to the and
		// case.
		default:
		case "and": e = new AndExpression(); break;
		}
		
		stack.push(e);
		
		return e;
	}
	
	public Expression visitPropCondition(AndExprContext ctx) {
		super.visitAndExpr(ctx);
		
		NodePropValueExpression vex = new NodePropValueExpression();
		
		vex.setOpCode(ctx.getValue().getText());
		vex.setPropName(getStringValue(ctx.getFactor(0)));
		vex.setValueStr(getStringValue(ctx.getFactor(1)));
		
		stack.push(vex);
		return vex;
	}
	
	public Expression visitFunctionCall(TermContext ctx) {
		Expression expression = createFunctionExpression(ctx);		
		// store generated expression for later use
		if (expression != null)
			stack.push(expression);
		
		return expression;
	}
	
	/**
	 * Extract string representation of the value from clause
	 * @param ctx  clause, which contains value
	 * @return 
	 */
	private String getStringValue(ClauseContext ctx) {
		CompareContext v = ctx.getValue();
		if (v != null) {
			
			TerminalNode tv = v.getValueToken();
			if (tv != null) {				
				String s = tv.getText();
				
				// quoted value: strip the quotes and unescape inner quotes
				return s.substring(1, s.length()-1).replace("\\\"", "\"");
			}
		}
		
		return ctx.getText();
	}	
	
	/**
	 * Creates expression for particular function type, if it is registered in the function registry
	 * @param ctx context of the term for the function call
	 * @return expression for the function call
	 */
	private Expression createFunctionExpression(TermContext ctx) {
		return functions.createExpression(ctx); 
	}
	
	/**
	 * Visits basic term
	 */
	@Override
	public Object visitTerm(TermContext ctx) {
		return visitFunctionCall(ctx);
	}

	/**
	 * Visits clause, were logical operators are listed
	 */
	@Override
	public Object visitParens(ParensContext ctx) {
		return visitOperator(ctx);
	}

	/**
	 * Visits clause, were field names are listed
	 */
	@Override
	public Object visitAndExpr(AndExprContext ctx) {
		return visitPropCondition(ctx);
	}

	/**
	 * Visits group of operations
	 */
	@Override
	public Object visitExpr(ExprContext ctx) {
		return visitGroup(ctx);
	}

	/**
	 * Visits suffix of binary operation
	 */
	@Override
	public Object visitOrExpr(OrExprContext ctx) {
		return visitBinaryTail(ctx);
	}

	/**
	 * Visits statement
	 */
	@Override
	public Object visitStatement(StatementContext ctx) {
		return visitStart(ctx);
	}
}
