package unnamed;

/**
 * Creates a where clause.
 */
public interface WhereClauseBuilder {
    /**
     * Returns the text placed after WHERE; it goes into the SQL unescaped.
     */
    String build();
}
