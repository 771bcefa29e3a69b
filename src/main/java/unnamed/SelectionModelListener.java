/*
 * The contract for a selection model that the hub can read, overwrite, listen to and refresh.
 */
package unnamed;

import java.util.HashSet;

public interface SelectionModelListener {

    HashSet<Object> getSelection();

    void applySelection(HashSet<Object> hashSet);

    void addListener(ActionListener actionListener);

    void refresh();
}
