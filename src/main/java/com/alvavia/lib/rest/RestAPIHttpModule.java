/*
 * Registers the REST API on Jetty's servlet context during init: a documentation servlet and a
 * Jersey container, both using the webui folder under the jetty.base system property as resource
 * base. start and stop do nothing. If no ServletContextHandler is among the server beans, only a
 * warning is logged and no API servlet is added.
 */
package com.alvavia.lib.rest;

import com.alvavia.lib.rest.json.RestAPIFeature;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.message.GZipEncoder;
import org.glassfish.jersey.message.filtering.EntityFilteringFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.filter.EncodingFilter;
import org.glassfish.jersey.servlet.ServletContainer;

import unnamed.JettyServerManager;
import unnamed.Loggers;
import unnamed.ServerModule;

public class RestAPIHttpModule implements ServerModule {

  @Override
  public void start() {

  }

  @Override
  public void init(JettyServerManager serverController) {
    ServletContextHandler context = JettyServerManager.findHandler(serverController.getServer().getBeans(),
        ServletContextHandler.class);

    if (context != null) {

      String base = System.getProperty("jetty.base");

      ServletHolder docHolder = new ServletHolder("Rest Api V1 Documentation Servlet", new ApiDocumentationServlet());
      docHolder.setInitParameter("resourceBase", base + "/webui");
      context.addServlet(docHolder, "/api/v1/documentation/*");

      ServletHolder servletHolder = registerApiServlet(
          "com.alvavia.lib.rest.v1", "Rest Api V1 Servlet", base);

      context.addServlet(servletHolder, "/api/v1/*");

    } else {
      Loggers.HTTPD_LOG.warn("Failed to register rest api servlet");
    }
  }

  private ServletHolder registerApiServlet(String packageName, String name, String base) {

    // Scans the given package and its subpackages for resources. It then adds multipart support,
    // the authentication filter, the exception mapper, RestAPIFeature, entity filtering and gzip
    // response encoding.
    ResourceConfig config = new ResourceConfig();
    config.packages(true, packageName);

    config.register(MultiPartFeature.class);
    config.register(AuthenticationCheckFilter.class);
    config.register(ServerExceptionMapper.class);

    config.register(RestAPIFeature.class);

    config.register(EntityFilteringFeature.class);
    EncodingFilter.enableFor(config, GZipEncoder.class);

    ServletContainer servletContainer = new ServletContainer(config);
    ServletHolder servletHolder = new ServletHolder(name, servletContainer);
    servletHolder.setInitParameter("resourceBase", base + "/webui");
    return servletHolder;
  }

  @Override
  public void stop() {

  }
}
