package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Insertion-ordered set of user records with no duplicates by equals.
 */
public class EntrySet implements ItemStore {
    private Set<UserRecord> entries = new LinkedHashSet();

    @Override
    public boolean checkItem(String str, String str2, UserRecord iRecord) {
        return iRecord.name.equals(str);
    }

    @Override
    public List<UserRecord> getItems() {
        return new ArrayList(this.entries);
    }

    @Override
    public void setItems(List<UserRecord> list) {
        // Removing before adding moves an equal record to the end and stores the new instance.
        for (UserRecord iRecord : list) {
            this.entries.remove(iRecord);
            this.entries.add(iRecord);
        }
    }

    @Override
    public void putItem(String str, UserRecord itemModel) {
        // Only the first record whose id matches is replaced, and it goes to the end; with no
        // match nothing is added.
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            UserRecord iRecord = (UserRecord) it.next();
            if (str.equals(iRecord.id)) {
                // Safe against concurrent modification only because the loop returns right after
                // changing the set.
                this.entries.remove(iRecord);
                this.entries.add(itemModel);
                return;
            }
        }
    }

    @Override
    public void addItem(UserRecord itemModel) {
        this.entries.add(itemModel);
    }
}
