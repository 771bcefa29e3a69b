package com.alvavia.tools.dbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.tools.dbgen.model.NodeDescription;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator run uses the test database (system properties test.db.url, test.db.user,
 * test.db.password).
 */
class DatabaseGeneratorTest {
    static final String URL = System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest");
    static final String USER = System.getProperty("test.db.user", "actest");
    static final String PASSWORD = System.getProperty("test.db.password", "actest");

    @TempDir
    Path dir;

    /** An access point with one generated station under it; no device is ever contacted. */
    private Path writeConfiguration() throws Exception {
        return Files.writeString(dir.resolve("network.yml"), String.join("\n",
                "serverAddress: localhost",
                "databaseSettings: {url: '" + URL + "', userName: " + USER + ", password: " + PASSWORD + "}",
                "statisticsGeneratorSettings: {from: 1d, till: now}",
                "root:",
                "  macGenerator: 0418D6000001",
                "  nameGenerator: {source: dictionary, policy: rotate, dictionary: [north, south]}",
                "  essidGenerator: {dictionary: [test-net]}",
                "  productGenerator: {dictionary: [R5N-GPS]}",
                "  locationGenerator: {radius: 1000}",
                "  children:",
                "    - type: radio",
                "      ip: 127.1.0.1",
                "      wmode: ap",
                "      location: {lat: 54.9, lon: 23.9, custom: true}",
                "      ipGenerator: {subnet: 127.1.1.0/30}",
                ""));
    }

    @Test
    void configurationFileBecomesTheNodeTree() throws Exception {
        DatabaseGenerator generator = new DatabaseGenerator();
        generator.loadConfiguration(writeConfiguration().toString());
        Configuration c = generator.getConfiguration();
        assertEquals(USER, c.getDatabaseSettings().getUserName());
        NodeDescription ap = c.getRoot().getChildren().get(0);
        assertInstanceOf(NodeDescription.class, ap);
        assertEquals(54.9f, ap.getLocation().getLat());
        assertEquals("[127.1.1.1, 127.1.1.2]", ap.getIpGenerator().getAddresses().toString());
        assertEquals("04:18:D6:00:00:01", c.getRoot().getMacGenerator().getNextMac());
    }

    @Test
    void mainFillsTheDatabaseWithTheDescribedNetwork() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS ac2 CASCADE");
        }
        Files.writeString(dir.resolve("ac_server.properties"), "bindAddresses=127.0.0.1\nserverPort=" + freePort()
                + "\nmanagementPort=" + freePort() + "\nsslPort=" + freePort() + "\nreportingUdpPort=" + freePort() + "\n");
        Path config = writeConfiguration();
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "-Djetty.base=" + Path.of("web").toAbsolutePath(),
                DatabaseGenerator.class.getName(),
                config.toString(), "devices.yml").directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(5, TimeUnit.MINUTES) && p.exitValue() == 0, out);

        String devices = Files.readString(dir.resolve("devices.yml"));
        assertTrue(devices.contains("127.1.0.1") && devices.contains("127.1.1.1") && devices.contains("south"), devices);
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT (SELECT count(*) FROM ac2.seconds_statistics)"
                     + " + (SELECT count(*) FROM ac2.minutes_statistics) + (SELECT count(*) FROM ac2.hours_statistics)")) {
            rs.next();
            assertTrue(rs.getLong(1) > 0, out);
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
