/*
 * Checks the query parameters of the tasks endpoint. Each check either passes or throws a
 * WebApplicationException that carries an error response. validateStatus accepts a null status or
 * the exact name of a TaskStatus constant. validateId returns the node only when it is a task.
 */
package com.alvavia.lib.rest.v1.tasks;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.QueryParametersValidator;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;
import com.alvavia.lib.tree.Node;

import java.text.MessageFormat;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;

class TaskQueryParametersValidator extends QueryParametersValidator {
	
	@Override
	public void validateStatus(String status) {
		if (status != null) {
			try {
				// valueOf is called only for its exception. Any name that does not exactly match a
				// constant, including case, becomes an invalid_query_parameter error.
				TaskStatusData.TaskStatus.valueOf(status);
			} catch (Exception e) {
				Response response = ErrorHandler.createErrorResponse("Status parameter '" + status+"' not recognized."
																     , "invalid_query_parameter");
				throw new WebApplicationException(response);
			}
		}
	}
	
	@Override
	public Object validateId(Integer id, AirControlServer ac2Server) {
		// A missing node or a node that is not a task gets the same job_not_found response with
		// status 404.
		Node n = ac2Server.getNodeById(id);
		if (n instanceof AbstractTask) {
			return n;
		}
		
		// MessageFormat reads '' as a literal quote, so the id appears in single quotes.
		Response response = ErrorHandler.createErrorResponse(MessageFormat.format("Job with id ''{0}'' not found."
																				  , Integer.toString(id))
															 , "job_not_found"
															 , 404);
		
		throw new WebApplicationException(response);
	}
}
