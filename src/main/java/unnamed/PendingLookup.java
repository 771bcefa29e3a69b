package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Gathers a table name plus device ids and segment starts for one batched load; the sets drop
 * duplicates and are filled through the getters.
 */
public class PendingLookup {
    private String tableName;
    private Set<Integer> ids = new HashSet<Integer>();
    private Set<Integer> buckets = new HashSet<Integer>();

    public PendingLookup(String tableName) {
        this.tableName = tableName;
    }

    public Set<Integer> getIds() {
        return ids;
    }

    public Set<Integer> getBuckets() {
        return buckets;
    }

    public String getTableName() {
        return tableName;
    }
}
