/*
 * Stores user names with two password hash columns in a table whose SQL comes from the SqlProvider
 * the storage context supplies. initialize must run first: it sets the provider and database,
 * qualifies the table name with the schema and creates the table. Every other method fills that
 * name into the provider's template with MessageFormat. Writes run as prepared statements that are
 * committed on success and rolled back on SQLException. checkItem compares the stored bcrypt hash
 * when there is one, and otherwise falls back to the older hash column.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class UserTable implements ItemStore {
    public static final String DEFAULT_TABLE_NAME = "users";
    public static final String BCRYPT_HASH_COLUMN = "bcrypthash";
    /**
     * Public and mutable; initialize replaces it with the schema-qualified name, which every later
     * query uses.
     */
    public String tableName = DEFAULT_TABLE_NAME;
    private Database database;
    private SqlProvider queries;

    public void initialize(StorageContext context) {
        queries = context.getTarget();
        database = context.getConnection();
        // Must come before any template is filled, since {0} takes this qualified name.
        tableName = SqlUtil.qualify(context.getSchemaName(), tableName);
        final String sql = MessageFormat.format(queries.getQuery(SqlQueryType.CREATE), tableName);
        database.execute(sql);
    }

    @Override
    public List<UserRecord> getItems() {
        final List<UserRecord> users = new ArrayList<UserRecord>();
        try (final Database db = getTransaction(); final Statement statement = db.getConnection().createStatement()) {
            try (final ResultSet resultSet = statement.executeQuery(MessageFormat.format(queries.getQuery(SqlQueryType.SELECT), tableName))) {
                while (resultSet.next()) {
                    UserRecord data = new UserRecord();
                    // Read by position, so the SELECT template must return name, passwordHash and
                    // bcryptHash in that order, as UserTableSql's CREATE declares them.
                    data.name = resultSet.getString(1);
                    data.passwordHash = resultSet.getString(2);
                    data.bcryptHash = resultSet.getString(3);
                    users.add(data);
                }
            }
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to extract authentication information", e);
        }
        return users;
    }

    public void deleteUser(String username) {
        try (final Database db = getTransaction()) {
            final String sql = MessageFormat.format(queries.getQuery(SqlQueryType.DELETE), tableName);
            try (final PreparedStatement delete = db.getConnection().prepareStatement(sql)) {
                // The template's one placeholder is the user name to delete.
                delete.setString(1, username);
                delete.execute();
                db.commit();
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to delete authentication information", e);
            }
        }
    }

    @Override
    public void putItem(String name, UserRecord item) {
        try (final Database db = getTransaction()) {
            final Connection connection = db.getConnection();
            final String sql = MessageFormat.format(queries.getQuery(SqlQueryType.UPDATE), tableName);
            try (final PreparedStatement update = connection.prepareStatement(sql)) {
                // Placeholder order is new name, passwordHash, bcryptHash, then the current name
                // as key; renaming "ann" to "anna" passes "anna" first and "ann" last.
                update.setString(1, item.name);
                // Every update blanks passwordHash, so afterwards only the bcrypt hash can match
                // in checkItem.
                update.setString(2, "");
                update.setString(3, item.bcryptHash);
                update.setString(4, name);
                update.execute();
                db.commit();
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to update authentication information", e);
            }
        }
    }

    @Override
    public void addItem(UserRecord item) {
        try (final Database db = getTransaction()) {
            final Connection connection = db.getConnection();
            final String sql = MessageFormat.format(queries.getQuery(SqlQueryType.INSERT), tableName);
            try (final PreparedStatement update = connection.prepareStatement(sql)) {
                update.setString(1, item.name);
                update.setString(2, item.passwordHash);
                update.setString(3, item.bcryptHash);
                update.execute();
                db.commit();
            } catch (SQLException e) {
                db.rollback();
                DataAccessException.logAndThrow("Failed to insert authentication information", e);
            }
        }
    }

    @Override
    public boolean checkItem(final String scryptHash, final String bcryptHash, final UserRecord password) {
        try (Database db = getTransaction()) {
            // Only the name of the record passed as password is used; the hashes to compare arrive
            // as the first two arguments.
            try (final PreparedStatement statement = db.getConnection().prepareStatement(MessageFormat.format(queries.getQuery(SqlQueryType.VALIDATE), tableName))) {
                statement.setString(1, password.name);
                try (final ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        // In the VALIDATE template's result, column 2 is the bcrypt hash and
                        // column 1 the older hash.
                        String secret = resultSet.getString(2);
                        if (secret == null || secret.isEmpty()) {
                            secret = resultSet.getString(1);
                            // Example: stored ("s1", null) with scryptHash "s1" gives true; an
                            // older hash that is null or empty never matches.
                            return secret != null && !secret.isEmpty() && secret.equals(scryptHash);
                        }
                        // When a bcrypt hash is stored, the older hash is not consulted at all.
                        return secret.equals(bcryptHash);
                    }
                }
            }
        } catch (SQLException e) {
            DataAccessException.logAndThrow("Failed to insert authentication information", e);
        }
        // Reached when no row matches the name.
        return false;
    }

    protected void dropTable() {
        database.clearTable(tableName);
    }

    public Database getTransaction() {
        // The Database stored by initialize, null before it has run.
        return database;
    }
}
