package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Deletes everything the server keeps in its database: the whole schema with all its tables. The
 * server makes a new, empty schema when it next starts.
 */
public class DbCleaner {
    private final String url;
    private final String userName;
    private final String password;

    public DbCleaner(String url, String userName, String password) {
        this.url = url;
        this.userName = userName;
        this.password = password;
    }

    /**
     * As for the server, a blank user name or password sends neither, so the URL alone must carry
     * the credentials.
     */
    public void clean() throws SQLException {
        boolean noCredentials = userName == null || userName.isEmpty() || password == null || password.isEmpty();
        try (Connection c = noCredentials ? DriverManager.getConnection(url) : DriverManager.getConnection(url, userName, password);
             Statement st = c.createStatement()) {
            CleanLog.createCategory("Dropping schema " + DatabaseManager.SCHEMA_NAME + " at " + url);
            st.execute("DROP SCHEMA IF EXISTS " + DatabaseManager.SCHEMA_NAME + " CASCADE");
        }
    }
}
