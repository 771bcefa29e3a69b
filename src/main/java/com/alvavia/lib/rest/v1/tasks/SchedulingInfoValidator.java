/*
 * Validates the scheduling part of a task request. The start time is always required. A periodic
 * schedule then needs a repeat condition with a period of at least 1, a time unit, and an end time
 * that is after the start time and still in the future. A one-time schedule must not start in the
 * past.
 */
package com.alvavia.lib.rest.v1.tasks;

import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SchedulingInfo;

import unnamed.AirControlServer;

public class SchedulingInfoValidator extends RequestValidator<SchedulingInfo> {

	public SchedulingInfoValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
		super(jsonSerializer, ac2Server);
	}

	@Override
	protected void validateData(SchedulingInfo data, ValidationError error) {
		checkRequired(data.from, "from", error);

		// The periodic checks run only when from is set, because the end-time comparison needs it.
		if (data.isPeriodic && data.from != null) {
			checkRequired(data.repeatCondition, "repeatCondition", error);
			if (data.repeatCondition != null) {
				checkMin(data.repeatCondition.period, 1, "period", error);
				
				checkRequired(data.repeatCondition.timeUnit, "timeUnit", error);
				checkRequired(data.till, "till", error);
				
				// till must be strictly later than from. A missing till takes the else branch as
				// well, so it gets this message on top of the required-field error. A till equal
				// to from also takes the else branch.
				if (data.till != null && data.till.getTime() > data.from.getTime()) {
					if (data.till.getTime() <= System.currentTimeMillis()) {
						MessageDetails details = new MessageDetails("Scheduling period can not end in the past."
																	, "invalid_value_error", "till");
						error.addErrorDetails(details);
					}
				} else {
					MessageDetails details = new MessageDetails("Scheduling period can not end before start."
																, "invalid_value_error", "till");
					error.addErrorDetails(details);
				}

			}
		} else if (!data.isPeriodic && data.from != null) {
			//if the task is not periodic then the schedulingInfo.from parameter cannot be in the past
			if (data.from.getTime() < System.currentTimeMillis()) {
				// The comparison is with the clock at validation time, so even a start one
				// millisecond earlier is rejected.
				MessageDetails details = new MessageDetails("Scheduling period can not end in the past."
																, "invalid_value_error", "from");
				error.addErrorDetails(details);
			}
		}
	}

}
