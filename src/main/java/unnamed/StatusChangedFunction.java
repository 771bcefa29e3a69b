package unnamed;

import com.alvavia.ac.model.expressions.StatusChangeExpression;

public class StatusChangedFunction extends FunctionHandler<StatusChangeExpression> {
	public static final String NAME = "statusChanged";

	/**
	 * Creates 'status changed' expression
	 * @param ctx	function call for <b>statusChanged(from, to)</b>
	 * @return		'status changed' expression
	 */
	public StatusChangeExpression createStatusChanged(ClauseListContext ctx) {
		
		// Both arguments must be integers; the signature names DeviceStatus but the text is parsed
		// as int.
		int from = parseIntParam(ctx, 0);		
		int to = parseIntParam(ctx, 1);
		
		return new StatusChangeExpression(from, to);
	}

	@Override
	public String getSignature() {
		return NAME + "(DeviceStatus from, DeviceStatus to)";
	}

	@Override
	public StatusChangeExpression createExpression(ClauseListContext ctx) {
		return createStatusChanged(ctx);
	}
	
	
}
