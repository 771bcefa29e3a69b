/*
 * Event source carrying the combo box and the entry picked from it; PolicyListPanel reads the
 * entry to add a policy.
 */
package unnamed;

public class PolicyAddSelection {
    private PolicyAddComboBox combo;
    private ListEntry item;

    public PolicyAddSelection(PolicyAddComboBox comboBox, ListEntry comboItem) {
        this.combo = comboBox;
        this.item = comboItem;
    }

    public PolicyAddComboBox getCombo() {
        return this.combo;
    }

    ListEntry getItem() {
        return this.item;
    }
}
