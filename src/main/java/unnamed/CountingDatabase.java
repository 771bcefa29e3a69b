package unnamed;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * Database that internally coordinates "opens" and "closes" by tracking open occurrences.
 * Therefore basically not thread safe.
 */
public class CountingDatabase extends Database {

    private int openCount;

    public CountingDatabase(DataSource dataSource) {
        super(dataSource);
    }

    @Override
    public Connection getConnection() {
        openCount++;
        return super.getConnection();
    }

    @Override
    public void commit() {
        // Commits only at the outermost level, so nested work joins one transaction.
        if (openCount <= 1) {
            super.commit();
        }
    }

    @Override
    public void close() {
        // An extra close lets the count go negative, and the connection then stays open.
        openCount--;
        if (openCount == 0) {
            super.close();
        }
    }
}
