/*
 * Validates incoming rule data before the endpoint applies it. An expression, when present, must
 * parse with the server's ExpressionParser, and an alert type, when present, must be an index into
 * Alert.ALERT_TYPES. Both checks run on every call and add their failures to the same
 * ValidationError, so one response can report both.
 */
package com.alvavia.lib.rest.v1.rules;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.rules.model.RuleData;

import unnamed.AirControlServer;
import unnamed.ExpressionParser;

/**
 * Validator responsible for rule data verification.
 */
public class RuleDataValidator extends RequestValidator<RuleData> {

	private ExpressionParser expressionBuilder;
	
	/**
	 * Package-private. The parser is built once per validator from the server passed in.
	 */
	RuleDataValidator(JsonSerializer jsonSerializer, AirControlServer server) {
		super(jsonSerializer, server);
		
		expressionBuilder = new ExpressionParser(server);
	}

	@Override
	protected void validateData(RuleData ruleData, ValidationError error) {
		checkExpression(ruleData, error);
		checkAlertType(ruleData, error);
	}

	private void checkAlertType(RuleData ruleData, ValidationError error) {
		
		Integer alertType = ruleData.alertType;
		if(alertType!=null){
			// Valid values run from 0 to length-1. With 5 types, -1 and 5 are rejected and 4
			// passes.
			if(alertType<0 || alertType>=Alert.ALERT_TYPES.length){
				error.addErrorDetails(new MessageDetails("Invalid alert type: " + alertType, "invalid_alert_type", "alertType"));
			}
		}
	}
	
	/**
	 * synchronized serializes use of the single parser, which every request shares because the
	 * singleton RulesEndPoint holds one validator.
	 */
	private synchronized void checkExpression(RuleData ruleData, ValidationError error){
		// An update without an expression keeps the rule's expression (RuleData.updateRule).
		if (ruleData.expression == null) {
			return;
		}
		try {
			// Any Throwable, not only a parse error, becomes an invalid_expression detail carrying
			// its message, so the request fails validation instead of the error propagating.
			expressionBuilder.parseForObject(null, ruleData.expression);
		}catch (Throwable e) {
			error.addErrorDetails(new MessageDetails(e.getMessage(), "invalid_expression", "expression"));
		}		
	}

}
