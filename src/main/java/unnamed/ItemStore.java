/*
 * Holds user records by name, with bulk access and a name and password check.
 */
package unnamed;

import java.util.List;

public interface ItemStore {

    List<UserRecord> getItems();

    void setItems(List<UserRecord> items);

    void putItem(String name, UserRecord record);

    void addItem(UserRecord record);

    boolean checkItem(String name, String password, UserRecord record);
}
