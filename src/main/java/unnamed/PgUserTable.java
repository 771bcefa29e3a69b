/*
 * Bulk-writes user records, three fields each, through ItemRowWriter on the object returned by
 * getTransaction.
 */
package unnamed;

import java.util.List;

public class PgUserTable extends UserTable {


    @Override
    public void setItems(List<UserRecord> users) {
        new PgCopyWriter<UserRecord>(tableName, 0, 3, new ItemRowWriter(this))
                .copy(users, getTransaction());
    }
}
