package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * The settings a server needs before its database is open (addresses, ports, database connection,
 * folders), kept in ac_server.properties in the working directory. Keys missing from the file
 * leave the settings as they are.
 */
public class ServerPropertiesFile {
    private final ServerSettings settings;
    private final File file;

    public ServerPropertiesFile(ServerSettings settings) {
        this(settings, new File(AirControlServer.serverPropertiesFile));
    }

    ServerPropertiesFile(ServerSettings settings, File file) {
        this.settings = settings;
        this.file = file;
    }

    public void save() throws IOException {
        Properties p = new Properties();
        put(p, "serverAddress", settings.getServerAddress());
        put(p, "serverPort", settings.getServerPort());
        put(p, "managementPort", settings.getManagementPort());
        put(p, "sslPort", settings.getSslPort());
        put(p, "reportingUdpPort", settings.getReportingUdpPort());
        put(p, "bindAddresses", String.join(",", settings.getBindToToIps()));
        put(p, "dbFactoryClass", settings.getDbFactoryClass());
        put(p, "jdbcDriverClassName", settings.getJdbcDriverClassName());
        put(p, "dbUrl", settings.getDbUrl());
        put(p, "dbUserName", settings.getDbUserName());
        put(p, "dbUserPassword", settings.getDbUserPassword());
        put(p, "firmwareFolder", settings.getFirmwareFolder());
        put(p, "downloadsFolder", settings.getDownloadsFolder());
        put(p, "dbBackupsFolder", settings.getDbBackupsFolder());
        put(p, "postgresInstallationFolder", settings.getPostgresInstallationFolder());
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "server settings");
        }
    }

    public void load() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        String v;
        if ((v = p.getProperty("serverAddress")) != null) settings.setServerAddress(v);
        if ((v = p.getProperty("serverPort")) != null) settings.setServerPort(Integer.parseInt(v.trim()));
        if ((v = p.getProperty("managementPort")) != null) settings.setManagementPort(Integer.parseInt(v.trim()));
        if ((v = p.getProperty("sslPort")) != null) settings.setSslPort(Integer.parseInt(v.trim()));
        if ((v = p.getProperty("reportingUdpPort")) != null) settings.setReportingUdpPort(Integer.parseInt(v.trim()));
        if ((v = p.getProperty("bindAddresses")) != null) settings.setBindToToIps(v.trim().isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.trim().split("\\s*,\\s*"))));
        if ((v = p.getProperty("dbFactoryClass")) != null) settings.setDbFactoryClass(v);
        if ((v = p.getProperty("jdbcDriverClassName")) != null) settings.setJdbcDriverClassName(v);
        if ((v = p.getProperty("dbUrl")) != null) settings.setDbUrl(v);
        if ((v = p.getProperty("dbUserName")) != null) settings.setDbUserName(v);
        if ((v = p.getProperty("dbUserPassword")) != null) settings.setDbUserPassword(v);
        if ((v = p.getProperty("firmwareFolder")) != null) settings.setFirmwareFolder(v);
        if ((v = p.getProperty("downloadsFolder")) != null) settings.setDownloadsFolder(v);
        if ((v = p.getProperty("dbBackupsFolder")) != null) settings.setDbBackupsFolder(v);
        if ((v = p.getProperty("postgresInstallationFolder")) != null) settings.setPostgresInstallationFolder(v);
    }

    private static void put(Properties p, String key, Object value) {
        if (value != null) {
            p.setProperty(key, value.toString());
        }
    }
}
