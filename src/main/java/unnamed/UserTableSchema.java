/*
 * Supplies the user table's statements keyed by name: insert, update, password lookup and delete;
 * other types go to the parent.
 */
package unnamed;

public class UserTableSchema extends UserTableSql {

    @Override
    public String getQuery(SqlQueryType type) {
        switch (type) {
            case INSERT:
                return "INSERT INTO {0} VALUES (?, ?, ?)";
            case UPDATE:
                // The fourth parameter is the current name, because the update can also change the
                // name.
                return "UPDATE {0} SET name = ?, passwordHash = ?, bcryptHash = ? WHERE name = ?";
            case VALIDATE:
                return "SELECT passwordHash, bcryptHash FROM {0} WHERE name = ?";
            case DELETE:
                return "DELETE FROM {0} WHERE name = ?";
            default:
                return super.getQuery(type);
        }
    }
}
