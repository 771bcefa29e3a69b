package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.storage.DatabaseSettings;

import java.lang.reflect.Proxy;

import org.apache.commons.dbcp2.BasicDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The version 9 migration on PostgreSQL, given by the system properties test.db.url, test.db.user
 * and test.db.password (by default jdbc:postgresql://localhost:5432/actest as actest/actest); the
 * test works in the schema m_test, which it drops at the end.
 */
class RuleExpressionMigrationTest {
    private static final String SCHEMA = "m_test";
    private static BasicDataSource dataSource;

    @BeforeAll
    static void connect() {
        dataSource = new BasicDataSource();
        dataSource.setUrl(System.getProperty("test.db.url", "jdbc:postgresql://localhost:5432/actest"));
        dataSource.setUsername(System.getProperty("test.db.user", "actest"));
        dataSource.setPassword(System.getProperty("test.db.password", "actest"));
        new Database(dataSource).execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE; CREATE SCHEMA " + SCHEMA);
    }

    @AfterAll
    static void dropSchema() throws Exception {
        new Database(dataSource).execute("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
        dataSource.close();
    }

    @Test
    void failedMigrationKeepsTheOldVersion() {
        StorageContext context = new StorageContext();
        context.setSchemaName(SCHEMA);
        context.setConnection(new Database(dataSource));
        context.setTarget(new NodeTableSchema());
        NodeStorage nodes = new NodeStorage();
        nodes.init(context);
        // a tree without the rules group: the migration cannot convert the rules
        RootNode root = new RootNode();
        root.setId(1);
        root.setParentId(-1);
        nodes.addNode(root);

        DatabaseSettings settings = new DatabaseSettings();
        settings.setDbInternalVersion(8d);
        DatabaseSettingsProvider provider = new DatabaseSettingsProvider() {
            @Override
            public DatabaseSettings getSettings() {
                return settings;
            }

            @Override
            public void setSettings(DatabaseSettings databaseSettings) {
            }
        };
        context.setOwner((ServiceRegistry) Proxy.newProxyInstance(ServiceRegistry.class.getClassLoader(),
                new Class<?>[]{ServiceRegistry.class},
                (proxy, method, args) -> method.getName().equals("getSettingsProvider") ? provider : null));
        context.setConnection(new Database(dataSource));

        assertThrows(DataAccessException.class, () -> new RuleExpressionMigration().migrate(context));
        // the version stays below 9, so the next start runs this migration again
        assertEquals(8d, settings.getDbInternalVersion());
    }
}
