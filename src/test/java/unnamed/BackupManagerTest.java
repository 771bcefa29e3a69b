package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvavia.ac.model.nodes.ServerSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupManagerTest {

    /** The entry a new backup is answered with is the one the store finds by its id, watcher or not. */
    @Test
    void aNewBackupIsFoundByTheIdItIsGiven(@TempDir Path folder) throws Exception {
        String url = System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest");
        String user = System.getProperty("test.db.user", "actest");
        String password = System.getProperty("test.db.password", "actest");
        String schema = "dev_backup_" + ThreadLocalRandom.current().nextInt(1_000_000);
        AirControlServer server = new AirControlServer();
        ServerSettings settings = server.getServerSettings();
        settings.setDbUrl(url);
        settings.setDbUserName(user);
        settings.setDbUserPassword(password);
        try (Connection c = DriverManager.getConnection(url, user, password); Statement st = c.createStatement()) {
            st.execute("CREATE SCHEMA " + schema + "; CREATE TABLE " + schema + ".t (x int)");
            try {
                BackupManager store = new BackupManager(server, schema, folder.toString());
                BackupInfo made = store.readNext();
                assertSame(made, store.findById(made.getId()));
                // an uploaded backup is listed before the folder watcher sees its file
                BackupInfo uploaded = store.create("uploaded", Files.readAllBytes(Paths.get(made.getDescription())));
                assertSame(uploaded, store.findById(uploaded.getId()));
                assertEquals(2, store.list().size());
            } finally {
                st.execute("DROP SCHEMA " + schema + " CASCADE");
            }
        }
    }

    /** A restore that pg_restore refuses is reported, not taken as done. */
    @Test
    void aFailedRestoreIsReported(@TempDir Path folder) throws Exception {
        AirControlServer server = new AirControlServer();
        ServerSettings settings = server.getServerSettings();
        settings.setDbUrl(System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest"));
        settings.setDbUserName(System.getProperty("test.db.user", "actest"));
        settings.setDbUserPassword(System.getProperty("test.db.password", "actest"));
        BackupManager store = new BackupManager(server, "dev_backup_restore", folder.toString());
        BackupInfo damaged = store.create("damaged", new byte[] {1, 2, 3});
        assertThrows(IOException.class, () -> store.save(damaged));
    }
}
