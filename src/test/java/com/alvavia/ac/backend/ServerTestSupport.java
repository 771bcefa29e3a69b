package com.alvavia.ac.backend;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.storage.jdbc.postgres.PostgresDbFactory;
import com.alvavia.point.backend.ControlPointServerLauncher;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import unnamed.AirControlServer;
import unnamed.DatabaseManager;
import unnamed.ServiceRegistry;
import unnamed.TrustAllManager;

/**
 * A server started in this JVM on the test database (system properties test.db.url, test.db.user,
 * test.db.password, also over the settings file ac_server.properties of the working directory), on
 * free local ports, and a REST client that trusts the certificate shipped in web/etc.
 */
public class ServerTestSupport {
    static final String URL = System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest");
    static final String USER = System.getProperty("test.db.user", "actest");
    static final String PASSWORD = System.getProperty("test.db.password", "actest");

    final int httpPort = freePort();
    public final int sslPort = freePort();
    final HttpClient client;

    /** Drops the server's schema first, so that the server started next is on a fresh database. */
    public ServerTestSupport() throws Exception {
        dropSchema();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("web/etc/keystore.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        client = HttpClient.newBuilder().sslContext(ssl).cookieHandler(new CookieManager()).build();
    }

    /** Drops the server's schema, so that the next start is on a fresh database. */
    public static void dropSchema() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS " + DatabaseManager.SCHEMA_NAME + " CASCADE");
        }
    }

    /** The settings a new server starts with: the test database, this machine, the free ports. */
    public AirControlServer configure(AirControlServer server, Path backups) {
        ServerSettings s = server.getServerSettings();
        s.setDbUrl(URL);
        s.setDbUserName(USER);
        s.setDbUserPassword(PASSWORD);
        s.setBindToToIps(new ArrayList<>(List.of("127.0.0.1")));
        s.setServerPort(httpPort);
        s.setManagementPort(httpPort);
        s.setSslPort(sslPort);
        s.setDbBackupsFolder(backups.toString());
        s.setDbFactoryClass(TestDbFactory.class.getName());
        return server;
    }

    /** Starts the production server with the settings of configure, its database backups in the folder. */
    public AirControlServer start(Path backups) {
        return start(backups, settings -> { });
    }

    /** As start(backups), with the settings changed further before the server starts. */
    public AirControlServer start(Path backups, Consumer<ServerSettings> settings) {
        new ControlPointServerLauncher() {
            @Override
            protected AirControlServer createServer() {
                AirControlServer server = configure(super.createServer(), backups);
                settings.accept(server.getServerSettings());
                return server;
            }
        }.run(new String[0]);
        return AirServerLauncher.getServer();
    }

    /** Stops the server last started and drops its schema. */
    public static void stop() throws Exception {
        AirServerLauncher.getServer().suspend();
        dropSchema();
    }

    /** The server's database, opened on the test database after the settings file was read. */
    public static class TestDbFactory extends PostgresDbFactory {
        @Override
        public ServiceRegistry createServer(AirControlServer server) {
            server.getServerSettings().setDbUrl(URL);
            server.getServerSettings().setDbUserName(USER);
            server.getServerSettings().setDbUserPassword(PASSWORD);
            return super.createServer(server);
        }
    }

    public HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).GET());
    }

    public HttpResponse<String> post(String path, String json) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    public HttpResponse<String> patch(String path, String json) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/json")
                .method("PATCH", HttpRequest.BodyPublishers.ofString(json)));
    }

    public HttpResponse<String> delete(String path) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).DELETE());
    }

    /** Posts the text fields (name=value) and the file as the form field (multipart/form-data). */
    public HttpResponse<String> upload(String path, String field, String fileName, byte[] data, String... texts) throws Exception {
        String boundary = "test-boundary-7f3a";
        StringBuilder fields = new StringBuilder();
        for (String text : texts) {
            String[] pair = text.split("=", 2);
            fields.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0] + "\"\r\n\r\n" + pair[1] + "\r\n");
        }
        byte[] head = (fields + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArrays(List.of(head, data, tail))));
    }

    public HttpResponse<byte[]> download(String path) throws Exception {
        return client.send(HttpRequest.newBuilder(uri(path)).GET().build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    public HttpResponse<String> login(String password) throws Exception {
        return post("login", "{\"username\":\"admin\",\"password\":\"" + password + "\",\"eulaAccepted\":true}");
    }

    /** The subject of the certificate that HTTPS serves at the address, whoever signed it. */
    public String servedCertificate(String address) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new TrustAllManager()}, null);
        try (SSLSocket socket = (SSLSocket) ssl.getSocketFactory().createSocket(address, sslPort)) {
            return ((X509Certificate) socket.getSession().getPeerCertificates()[0]).getSubjectX500Principal().getName();
        }
    }

    private URI uri(String path) {
        return URI.create("https://localhost:" + sslPort + "/api/v1/" + path);
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
