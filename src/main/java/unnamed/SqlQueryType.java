/*
 * Lists the kinds of SQL operation a provider can be asked for. getValues returns a fresh copy of
 * the constants, and fromName looks one up by its exact name, throwing on an unknown name.
 */
package unnamed;

/**
 * Query types table subclasses are performing.
 */
public enum SqlQueryType {

    INSERT, UPDATE, REPLACE, DELETE, MULTI_DELETE, CREATE, SELECT, MULTI_SELECT, SINGLE_SELECT,
    LATEST_SELECT, COUNT, ITERATOR, INIT, VALIDATE, FILTER, CUSTOM_STATEMENT;

    public static SqlQueryType[] getValues() {
        return values().clone();
    }

    public static SqlQueryType fromName(String name) {
        return Enum.valueOf(SqlQueryType.class, name);
    }
}
