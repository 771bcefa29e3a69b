/*
 * Serves documentation files with Jetty's DefaultServlet only for secure requests; any request not
 * made over a secure connection goes to WebUIRedirectServlet.redirectToHttps instead of being
 * served.
 */
package com.alvavia.lib.rest;

import com.alvavia.lib.http.WebUIRedirectServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.DefaultServlet;

public class ApiDocumentationServlet extends DefaultServlet {

  @Override
  protected void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    if (request.isSecure()) {
      super.service(request, response);
    } else {
      WebUIRedirectServlet.redirectToHttps(request, response);
    }
  }
}
