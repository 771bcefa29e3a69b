/*
 * Builds JAX-RS error responses. Their JSON body is the list of MessageDetails from a
 * RequestValidationError, written by one shared Gson instance. The status is 400 unless a code is
 * given, and the key constants fill the code field of those entries.
 */
package com.alvavia.lib.rest;

import com.google.gson.Gson;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class ErrorHandler {

  public static final String INVALID_REQUEST_FORMAT_ERROR_KEY = "invalid_request_format_error";
  public static final String INTERNAL_ERROR_KEY = "internal_server_error";
  public static final String NOT_AUTHENTICATED_ERROR_KEY = "not_authenticated";
  public static final String ACTION_NOT_ALLOWED_ERROR_KEY = "action_not_allowed";
  static final String SSL_NOT_USED_ERROR_KEY = "ssl_not_used";

  private static Gson gson = new Gson();

  public static synchronized Response createErrorResponse(RequestValidationError requestValidationError) {
    String body = gson.toJson(requestValidationError.getErrorDetails());
    return Response.status(400).entity(body).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  public static synchronized Response createErrorResponse(String errorKey, String message) {
    String body = gson.toJson(new RequestValidationError(errorKey, message, null).getErrorDetails());
    return Response.status(400).entity(body).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  /**
   * Example: ("Not Secure.", SSL_NOT_USED_ERROR_KEY, 403) gives status 403 with body
   * [{"message":"Not Secure.","code":"ssl_not_used"}], since Gson leaves out the null
   * propertyName.
   */
  public static synchronized Response createErrorResponse(String errorKey, String message, int httpCode ) {
    String body = gson.toJson(new RequestValidationError(errorKey, message, null).getErrorDetails());
    return Response.status(httpCode).entity(body).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }

  /**
   * Unlike the other overloads, the body is errorKey itself rather than a serialized list of
   * details.
   */
  public static synchronized Response createErrorResponse(String errorKey, int httpCode) {
    return Response.status(httpCode).entity(errorKey).type(MediaType.APPLICATION_JSON_TYPE.toString()).build();
  }
}
