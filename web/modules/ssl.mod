# HTTPS on the server's SSL port (the sslPort setting) of each of its addresses, which the REST
# API requires. etc/keystore.p12 is a self-signed certificate for localhost, for trying the server
# out: replace it with your own (same file name; its password is the system property
# ac.keystore.password, "changeit" when unset).
[depend]
server

[xml]
etc/jetty-ssl.xml
