/*
 * Base for endpoint query-parameter checks. Subclasses supply status and id validation, and the
 * time resolution is checked here against the TimeUnit constant names.
 */
package com.alvavia.lib.rest;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;

public abstract class QueryParametersValidator {

  protected static final String INVALID_QUERY_PARAMETER_ERROR_KEY = "invalid_query_parameter";

  public abstract void validateStatus(String status);

  public void validateTime(String resolution) {
    if (resolution == null) {
      return;
    }

    // Matching ignores case, so "Week" passes as week. "day" fails and gives a 400 with code
    // invalid_query_parameter.
    try {
      TimeUnit.valueOf(resolution.toLowerCase());
    } catch (Exception e) {
      Response r = ErrorHandler.createErrorResponse("Time query parameter '" + resolution + "' not recognized.",
          INVALID_QUERY_PARAMETER_ERROR_KEY);
      throw new WebApplicationException(r);
    }
  }

  public abstract Object validateId(Integer parentId, AirControlServer ac2server);

}
