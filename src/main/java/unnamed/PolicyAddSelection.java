package unnamed;

public class PolicyAddSelection {
    private PolicyAddComboBox combo;
    private ComboItem item;

    public PolicyAddSelection(PolicyAddComboBox comboBox, ComboItem comboItem) {
        this.combo = comboBox;
        this.item = comboItem;
    }

    public PolicyAddComboBox getCombo() {
        return this.combo;
    }

    ComboItem getItem() {
        return this.item;
    }
}
