package com.alvavia.tools.cleaner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the cleaner as a user would, in its own JVM with ac_server.properties in its working
 * directory, against the test database (system properties test.db.url, test.db.user,
 * test.db.password).
 */
class AirControlDataCleanerTest {
    static final String URL = System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest");
    static final String USER = System.getProperty("test.db.user", "actest");
    static final String PASSWORD = System.getProperty("test.db.password", "actest");

    @TempDir
    Path dir;

    @BeforeEach
    void storeServerData() throws SQLException {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement()) {
            st.execute("DROP SCHEMA IF EXISTS ac2 CASCADE");
            st.execute("CREATE SCHEMA ac2");
            st.execute("CREATE TABLE ac2.nodes (id int)");
            st.execute("INSERT INTO ac2.nodes VALUES (1)");
        }
    }

    @Test
    void consoleRunWithYesDropsTheServerSchema() throws Exception {
        String out = run(PASSWORD, "root", "", "-c", "-y");
        assertTrue(out.contains("The server data was deleted."), out);
        assertFalse(schemaExists());
        assertTrue(Files.readString(dir.resolve("logs/cleanup.log")).contains("Dropping schema ac2"));
    }

    @Test
    void answeringNoKeepsTheData() throws Exception {
        String out = run(PASSWORD, "root", "n\n", "-c");
        assertTrue(out.contains("Continue? [y/N]") && out.contains("Nothing was deleted."), out);
        assertTrue(schemaExists());
    }

    @Test
    void refusesWithoutRootOnLinux() throws Exception {
        String out = run(PASSWORD, "nobody", "", "-c", "-y");
        if (System.getProperty("os.name").toLowerCase().startsWith("linux")) {
            assertTrue(out.contains("Root privileges required"), out);
            assertTrue(schemaExists());
        }
    }

    @Test
    void reportsADatabaseItCannotReach() throws Exception {
        String out = run("wrong-password", "root", "", "-c", "-y");
        assertTrue(out.contains("Cleaning the server data failed:"), out);
        assertTrue(schemaExists());
    }

    private String run(String password, String userName, String input, String... args) throws Exception {
        Files.writeString(dir.resolve("ac_server.properties"),
                "dbUrl=" + URL + "\ndbUserName=" + USER + "\ndbUserPassword=" + password + "\n");
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "-Duser.name=" + userName,
                AirControlDataCleaner.class.getName()));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    private static boolean schemaExists() throws SQLException {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT count(*) FROM information_schema.schemata WHERE schema_name = 'ac2'")) {
            rs.next();
            return rs.getInt(1) == 1;
        }
    }
}
