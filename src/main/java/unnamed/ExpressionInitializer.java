/*
 * Callback that ExpressionParser runs on each freshly parsed expression.
 */
package unnamed;

import com.alvavia.lib.expressions.Expression;

@FunctionalInterface
public interface ExpressionInitializer {
	public void initialize(Expression ex);
}
