package unnamed;

import java.util.Collection;

/**
 * Drop-down list that selects by typing: each typed character extends a prefix, and the first
 * item whose label starts with it (ignoring case) is selected. A pause longer than a second
 * starts a new prefix.
 */
public class TypeAheadPopup extends ListWidget {

    static final long TYPE_AHEAD_TIMEOUT = 1000;

    private String prefix = "";
    private long lastKeyTime;

    public TypeAheadPopup() {
    }

    public TypeAheadPopup(String[] items) {
        super(items);
    }

    public TypeAheadPopup(Collection items) {
        super(items);
    }

    public TypeAheadPopup setBorderWidth(int fontIndex) {
        setFontSize(fontIndex);
        return this;
    }

    /** Selects the item holding the value. */
    public void setSelectedItem(Object value) {
        selectByValue(value);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (!locked && event.type == Event.KEY_DOWN) {
            KeyboardEvent key = (KeyboardEvent) event;
            // Space still toggles the popup; other text characters search.
            if (isTextChar(key.keyChar) && key.keyChar != ' ' && !key.ctrlDown) {
                if (filter != null && filter.accept(this, key)) {
                    return true;
                }
                long now = System.currentTimeMillis();
                typeAhead(now - lastKeyTime > TYPE_AHEAD_TIMEOUT ? "" + key.keyChar : prefix + key.keyChar);
                lastKeyTime = now;
                return true;
            }
        }
        return super.handleEvent(event);
    }

    /**
     * Selects the first item whose label starts with the prefix, ignoring case, and fires the
     * action when the selection changes. Returns whether an item matched.
     */
    boolean typeAhead(String prefix) {
        this.prefix = prefix;
        String p = prefix.toLowerCase();
        for (ListEntry item : items) {
            if (item.label.toLowerCase().startsWith(p)) {
                if (item != selected) {
                    selected = item;
                    fireAction(new ActionEvent(this));
                    invalidateView();
                }
                return true;
            }
        }
        return false;
    }
}
