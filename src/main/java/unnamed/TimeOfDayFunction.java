package unnamed;

import com.alvavia.ac.model.expressions.TimeIntervalExpression;

/**
 * Handles 'timeOfDay' function
 */
public class TimeOfDayFunction extends FunctionHandler<TimeIntervalExpression> {
	public static final String NAME = "timeOfDay";

	/**
	 * Creates 'time of day' expression
	 * @param ctx	function call, i.e. <b>NAME(from, till)</b>
	 * @return		'time of day' expression
	 */
	public TimeIntervalExpression createTimeOfDay(ClauseListContext ctx) {
		
		// No check is made that from is before till.
		int from = parseIntParam(ctx, 0);		
		int till = parseIntParam(ctx, 1);
		
		return new TimeIntervalExpression(from, till);
	}

	@Override
	public String getSignature() {		
		return NAME + "(int from, int till)";
	}

	@Override
	public TimeIntervalExpression createExpression(ClauseListContext ctx) {
		return createTimeOfDay(ctx);
	}

	
}
