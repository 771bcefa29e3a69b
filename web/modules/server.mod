# The server's web server: one servlet context at "/" with sessions, where the REST API, the
# device heartbeats and the client connection are registered.
[xml]
etc/jetty.xml
