/*
 * Turns any exception that escapes a resource into a response. A WebApplicationException, such as
 * one from the authentication filter, keeps its own response. JSON parsing failures are logged and
 * become a 400 carrying the parser message. Anything else is logged and becomes a generic 500 that
 * points to the server logs.
 */
package com.alvavia.lib.rest;

import com.fasterxml.jackson.core.JsonProcessingException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import unnamed.Loggers;

public class ServerExceptionMapper implements ExceptionMapper<Exception> {

  @Override
  public Response toResponse(Exception ex) {
    if (ex instanceof WebApplicationException) {
      return ((WebApplicationException)ex).getResponse();
    }

    if (ex instanceof JsonProcessingException) {
      Loggers.HTTPD_LOG.error("Rest API error", ex);
      return ErrorHandler.createErrorResponse(ex.getMessage(),
          ErrorHandler.INVALID_REQUEST_FORMAT_ERROR_KEY, 400);
    } else {
      Loggers.HTTPD_LOG.error("Rest API error", ex);
      return ErrorHandler.createErrorResponse("Server failed to process request. For more details check server logs.",
          ErrorHandler.INTERNAL_ERROR_KEY, 500);
    }

  }

}
