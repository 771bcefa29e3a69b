package com.alvavia.lib.rest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.server.ContainerRequest;

/**
 * Ensures that a secure connection is used and that the user is authenticated to execute the requested method.
 */
@PreMatching
public class AuthenticationCheckFilter implements ContainerRequestFilter {

  @Context
  private HttpServletRequest httpRequest;

  @Override
  public void filter(ContainerRequestContext requestContext)
  {
    ContainerRequest genericRequest = (ContainerRequest)requestContext.getRequest();

    // The secure-connection check comes before everything else, so even login, logout and eula get
    // a 403 over plain HTTP.
    if (!genericRequest.getSecurityContext().isSecure()) {
      Response r = ErrorHandler.createErrorResponse("Not Secure.", ErrorHandler.SSL_NOT_USED_ERROR_KEY, 403);
      throw new WebApplicationException(r);
    }

    // Raw paths are compared so that the method name is taken exactly as sent. For example, base
    // "/api/v1/" and request "/api/v1/login" give "login".
    String baseUri = genericRequest.getBaseUri().getRawPath();
    String requestUri = genericRequest.getRequestUri().getRawPath();
    String uri = "";
    // When the request path is no longer than the base, the name stays empty and falls through to
    // the session check.
    if (requestUri.length() > baseUri.length()) {
      uri = requestUri.substring(baseUri.length());
    }

    switch (uri) {
    // no need to authenticate if one of these methods
    case "login":
    case "logout":
    case "eula":
      return;
    }

    // Passing false means a session is never created here, so a client without a session gets 401.
    HttpSession session = httpRequest.getSession(false);
    if (session == null) {
      Response r = ErrorHandler.createErrorResponse("Access denied.", ErrorHandler.NOT_AUTHENTICATED_ERROR_KEY, 401);
      throw new WebApplicationException(r);
    }

    // If called method is POST, PATCH or DELETE, we need to verify csrf token present in X-XSRF-TOKEN header.
    String method = genericRequest.getMethod();
    // The token check applies only to state-changing methods, and only when the session asks for
    // it. GET requests pass with a session alone.
    if ((boolean)session.getAttribute("verifyCsrfToken")
            && (method.equals("POST") || method.equals("PATCH") || method.equals("DELETE"))) {
      String csrfToken = (String)session.getAttribute("csrfToken");
      String token = genericRequest.getHeaderString("X-XSRF-TOKEN");

      // A missing header gives a null token, which never equals the stored token, so the request
      // is refused with 403.
      if (!csrfToken.equals(token)) {
        Response r = ErrorHandler.createErrorResponse("Access denied.", ErrorHandler.ACTION_NOT_ALLOWED_ERROR_KEY, 403);
        throw new WebApplicationException(r);
      }
    }
  }

}
