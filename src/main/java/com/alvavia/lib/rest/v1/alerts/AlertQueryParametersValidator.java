/*
 * Alert-specific query validator: status checks are turned off, and an id passes only if the
 * server's alert view holds that alert, which is then returned for reuse.
 */
package com.alvavia.lib.rest.v1.alerts;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.QueryParametersValidator;

import java.text.MessageFormat;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;

class AlertQueryParametersValidator extends QueryParametersValidator {

	/**
	 * Accepts any status value, null included.
	 */
	@Override
	public void validateStatus(String statusToValidate) {
	}
	
	@Override
	public Object validateId(Integer idToValidate, AirControlServer ac2Server) {
		Alert alert = ac2Server.getScheduler().createView().getAlertById(idToValidate);
		// A missing alert ends the request with a 404 whose message embeds the id, using the
		// constants from AlertsEndPoint.
		if (alert == null) {
			String message = MessageFormat.format(AlertsEndPoint.ALERT_NOT_FOUND_MESSAGE, idToValidate);
			Response errorResponse = ErrorHandler.createErrorResponse(message, AlertsEndPoint.ALERT_NOT_FOUND_ERROR_KEY,
					Response.Status.NOT_FOUND.getStatusCode());
			throw new WebApplicationException(errorResponse);
		}
		return alert;
	}

}
