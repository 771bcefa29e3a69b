package unnamed;

import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.expressions.PropValueExpression;

/**
 * Makes the tokens of an expression editor.
 */
public interface NodeFactory {

    /**
     * A new operand expression for the user to fill in.
     */
    PropValueExpression createPlaceholder();

    /**
     * The token that shows and edits the given expression.
     */
    ExpressionNode createNode(Expression expression);
}
