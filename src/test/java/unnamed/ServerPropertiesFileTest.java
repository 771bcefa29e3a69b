package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerPropertiesFileTest {

    @Test
    void savedSettingsLoadBackAndMissingKeysKeepTheirValues(@TempDir Path dir) throws Exception {
        File file = dir.resolve("ac_server.properties").toFile();
        ServerSettings saved = new ServerSettings();
        saved.setServerPort(9181);
        saved.setDbUrl("jdbc:postgresql://127.0.0.1:5432/ac");
        saved.setBindToToIps(Arrays.asList("127.0.0.1", "::1"));
        new ServerPropertiesFile(saved, file).save();

        ServerSettings loaded = new ServerSettings();
        new ServerPropertiesFile(loaded, file).load();
        assertEquals(9181, loaded.getServerPort());
        assertEquals("jdbc:postgresql://127.0.0.1:5432/ac", loaded.getDbUrl());
        assertEquals(Arrays.asList("127.0.0.1", "::1"), loaded.getBindToToIps());

        Files.writeString(file.toPath(), "sslPort=9443\n");
        ServerSettings partly = new ServerSettings();
        new ServerPropertiesFile(partly, file).load();
        assertEquals(9443, partly.getSslPort());
        assertEquals(9081, partly.getServerPort());
    }
}
