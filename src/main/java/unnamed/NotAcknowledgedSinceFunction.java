package unnamed;

import com.alvavia.ac.model.expressions.NotAcknowledgedSinceExpression;

/**
 * Handles 'notAcknowledgedSince' function
 */
public class NotAcknowledgedSinceFunction extends FunctionHandler<NotAcknowledgedSinceExpression> {
	public static final String NAME = "notAcknowledgedSince";

	NotAcknowledgedSinceFunction() {}

	/**
	 * Creates 'not acknowledged since' expression
	 * @param ctx	function call, i.e. 'notAcknowledgedSince(start)?'
	 * @return		'not acknowledged since' expression
	 */
	public NotAcknowledgedSinceExpression createNotAcknowledgedSince(ClauseListContext ctx) {
		// The argument text is taken as-is, with no check against known property names.
		String prop = ctx.getClause(0).getText();
		
		return new NotAcknowledgedSinceExpression(prop);
	}

	@Override
	public String getSignature() {
		return NAME + "(UptimeProperties timePropertyName)";
	}

	@Override
	public NotAcknowledgedSinceExpression createExpression(ClauseListContext ctx) {
		return createNotAcknowledgedSince(ctx);
	}
	
	
}
