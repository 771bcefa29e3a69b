/*
 * Wraps a DataSource in one cached JDBC connection with auto-commit off, which every operation on
 * the instance reuses until it is closed. getConnection opens or reopens that connection, retrying
 * failed attempts with a pause between them. execute and clearTable run a statement, commit and
 * close; on SQLException they roll back, close and report through DataAccessException.logAndThrow.
 * tableExists, columnExists and indexExists read DatabaseMetaData, log any SQLException and return
 * false, and close the connection in every case.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Uses underlying {@link javax.sql.DataSource} to perform sql-statement driven operations.
 */
public class Database implements AutoCloseable {

    /**
     * Used for a new connection whenever the cached one is null or closed.
     */
    private DataSource dataSource;

    /**
     * Shared by every method of the instance; it stays null until the first getConnection and is
     * set back to null after the last failed attempt.
     */
    private Connection connection;

    /**
     * Counts attempts, not retries: 20 attempts with a pause after each of the first 19 means
     * about 57 seconds before giving up.
     */
    private static final int MAX_RETRIES = 20;

    private static final int RETRY_DELAY_MS = 3000;

    public Database(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * commit and close are called through the overridable methods, so a CountingDatabase commits
     * only when its open count is 1 or less and closes only when the count drops to zero.
     */
    public void execute(String what) {
        try (Statement createStmt = getConnection().createStatement()) {
            createStmt.execute(what);
            commit();
            close();
        } catch (SQLException e) {
            // The rollback comes before close so that uncommitted work from the failed statement
            // is discarded rather than left to the driver.
            rollback();
            close();
            DataAccessException.logAndThrow("Failed to execute sql statement '" + what + "'", e);
        }
    }

    /**
     * Performs DELETE on target table and commit the result.
     *
     * @param table {@link String} table name.
     */
    public void clearTable(String table) {
        try {
            Connection connection = getConnection();
            try (Statement stmt = connection.createStatement()) {
                stmt.execute("DELETE FROM " + table);
                // Commits on the connection itself instead of through commit(), so an overriding
                // commit() is not consulted here.
                connection.commit();
                close();
            }
        } catch (SQLException e) {
            rollback();
            close();
            DataAccessException.logAndThrow("Failed to clear table '" + table + "'", e);
        }
    }

    public Connection getConnection() {
        try {
            // The break ends the loop once a usable connection exists; for example, an already
            // open connection leaves on the first pass without touching the DataSource.
            for (int i = 0; i < MAX_RETRIES; i++) {
                try {
                    if (connection == null || connection.isClosed()) {
                        connection = dataSource.getConnection();
                        // With auto-commit off, every statement stays pending until commit or
                        // rollback is called.
                        connection.setAutoCommit(false);
                    }
                    break;
                } catch (SQLException e) {
                    // With MAX_RETRIES at 20, attempts i = 0 to 18 log and sleep, and attempt i =
                    // 19 clears the field and throws.
                    if(i == MAX_RETRIES-1) {
                        connection = null;
                        throw new DataAccessException("Failed to open connection to database service after "
                                + MAX_RETRIES + " retries", e);
                    } else {
                        Loggers.serverLog.error("Failed to open connection to database service. Will retry after 3 seconds.", e);
                        Thread.sleep(RETRY_DELAY_MS);
                    }
                }
            }
        } catch(InterruptedException e) {
            //ignored
        }
        // If the sleep is interrupted, the loop stops and the field is returned as it stands,
        // which may be null.
        return connection;
    }

    @Override
    public void close() {
        try {
            // A null or already closed connection makes close a no-op, so calling it more than
            // once does nothing further.
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to close connection", e);
        }
    }

    public void commit() {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.commit();
            }
        } catch (SQLException e) {
            // A failed commit is rolled back before it is rethrown, so the connection holds no
            // half-committed work.
            rollback();
            DataAccessException.logAndThrow("Failed to commit", e);
        }
    }

    public void rollback() {
        try {
            if (connection != null && !connection.isClosed()) {
                connection.rollback();
            }
        } catch (SQLException e) {
            // Rollback failures are only logged, so rollback can be called inside other error
            // paths without throwing over their exception.
            Loggers.serverLog.error("Failed to rollback.", e);
        }
    }

    public boolean tableExists(String schemaPattern, String tableNamePattern) {
        // The try-with-resources closes the connection itself, so the close() in finally finds it
        // closed and does nothing more; a null catalog and null types match all catalogs and table
        // types.
        try (Connection connection = getConnection();
             ResultSet rs = connection.getMetaData().getTables(null, schemaPattern, tableNamePattern, null)) {
            return rs.next();
        } catch (SQLException e) {
            Loggers.serverLog.error("Failed to open connection.", e);
            return false;
        } finally {
            close();
        }
    }

    public boolean columnExists(String schemaPattern, String tableNamePattern, String columnNamePattern) {
        try (Connection connection = getConnection();
             ResultSet rs = connection.getMetaData().getColumns(null, schemaPattern, tableNamePattern, columnNamePattern)) {
            return rs.next();
        } catch (SQLException e) {
            Loggers.serverLog.error("Failed to open connection.", e);
            return false;
        } finally {
            close();
        }
    }

    public boolean indexExists(String schemaPattern, String tableName, String indexName, boolean unique, boolean
            approximate) {
        try (Connection connection = getConnection();
             ResultSet rs = connection.getMetaData().getIndexInfo(null, schemaPattern, tableName, unique, approximate)) {
            while (rs.next()) {
                // Names are compared with exact, case-sensitive equals, and any non-index rows
                // with a null INDEX_NAME simply fail the match.
                if (indexName.equals(rs.getString("INDEX_NAME"))) {
                    return true;
                }
            }
        } catch (SQLException e) {
            Loggers.serverLog.error("Failed to open connection.", e);
            return false;
        } finally {
            close();
        }
        // Reached when the index rows are exhausted without a match.
        return false;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
