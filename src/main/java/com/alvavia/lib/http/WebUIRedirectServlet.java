/*
 * Serves the default servlet's content only to requests that arrived over a secure connection.
 * Other requests are sent a redirect to the same server name, path and query, using the secure
 * scheme and port from Jetty's HttpConfiguration. A 403 is sent when the request is not a Jetty
 * Request, when no configuration is available, or when no secure port is set.
 */
package com.alvavia.lib.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.server.HttpChannel;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.util.URIUtil;

public class WebUIRedirectServlet extends DefaultServlet {

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (request.isSecure()) {
            super.service(request, response);
        } else {
            redirectToHttps(request, response);
        }
    }

    /**
     * Public and static, so other handlers can reuse the same redirect. Jetty internals are
     * reached only through the concrete Request type.
     */
    public static void redirectToHttps(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (request instanceof Request) {
            redirectToHttps(response, (Request)request);
        } else {
            response.sendError(HttpStatus.FORBIDDEN_403, "Unknown request");
        }
    }

    private static void redirectToHttps(HttpServletResponse response, Request jettyRequest) throws IOException {
        HttpChannel channel = jettyRequest.getHttpChannel();
        if (channel != null) {
            HttpConfiguration cfg = channel.getHttpConfiguration();
            if (cfg == null) {
                response.sendError(HttpStatus.FORBIDDEN_403, "No http configuration available");
            } else {
                if (cfg.getSecurePort() > 0) {
                    String scheme = cfg.getSecureScheme();
                    int port = cfg.getSecurePort();
                    String url = URIUtil.newURI(scheme, jettyRequest.getServerName(), port, jettyRequest.getRequestURI(), jettyRequest.getQueryString());
                    // Declares an empty body before the redirect is sent.
                    response.setContentLength(0);
                    response.sendRedirect(url);
                } else {
                    response.sendError(403, "Not Secure");
                }
            }
        }
    }
}
