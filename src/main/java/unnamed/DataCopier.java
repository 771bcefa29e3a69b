package unnamed;

/**
 * Copies a set of items to the database referenced by the given {@link Database}.
 */
public interface DataCopier<T> {
    /**
     * Writes all items to the target database.
     */
    void copy(Iterable<T> items, Database conn);
}
