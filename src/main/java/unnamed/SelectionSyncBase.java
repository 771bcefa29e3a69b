/*
 * Connects a TreeList to the selection hub. It reads and overwrites the list's selection, keeps
 * its own snapshot in selection, and tells its action listeners when the user clicks an item.
 * Clicks arrive through BaseSelectionListener, which calls notifyListeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectionSyncBase implements SelectionModelListener {

    protected TreeList source;
    /**
     * Null until the first updateSelection; refresh does nothing while it is null.
     */
    protected HashSet<Object> selection;

    protected List<ActionListener> listeners;

    /**
     * Leaves source null; a subclass must assign it before any other method runs.
     */
    public SelectionSyncBase() {
    }

    public SelectionSyncBase(TreeList list) {
        source = list;
        source.addListener(new BaseSelectionListener(this));
    }

    /**
     * Each item is focused in turn, so the focused item ends up being whichever one the set yields
     * last, and HashSet order is unspecified.
     */
    @Override
    public void applySelection(HashSet<Object> hashSet) {
        source.clearSelectionOnly();
        for (Object o : hashSet) {
            source.addToSelection(o);
            source.setFocusedItem(o);
            source.expandTo(o);
            source.requestScrollToSelection();
        }
        updateSelection();
    }

    @Override
    public HashSet<Object> getSelection() {
        return source.getSelectedItems();
    }

    /**
     * The snapshot is refreshed first, so listeners that read it see the current state.
     */
    protected void notifyListeners() {
        updateSelection();
        if (listeners == null) {
            return;
        }
        for (ActionListener listener : listeners) {
            listener.actionPerformed(new ActionEvent(this));
        }
    }

    protected void updateSelection() {
        if (selection == null) {
            selection = new HashSet<>();
        }
        selection.clear();
        for (Object o : source.getSelectedItems()) {
            selection.add(o);
        }
    }

    /**
     * A shallow copy that callers can remove from without changing the original.
     */
    protected HashSet<Object> copySet(HashSet<Object> set) {
        HashSet<Object> copy = new HashSet<>();
        for (Object o : set) {
            copy.add(o);
        }
        return copy;
    }

    @Override
    public void addListener(ActionListener actionListener) {
        if (listeners == null) {
            listeners = new ArrayList<ActionListener>();
        }
        listeners.add(actionListener);
    }

    /**
     * Unlike applySelection, this re-adds the stored items without expanding or scrolling.
     */
    @Override
    public void refresh() {
        if (selection == null) {
            return;
        }
        source.clearSelectionOnly();
        for (Object o : selection) {
            source.addToSelection(o);
            source.setFocusedItem(o);
        }
    }

}
