/*
 * Handles popup list events for a PolicyAddComboBox: a choice clears the popup, selects the combo
 * and fires an action carrying the chosen item, while cancelling only clears the popup.
 */
package unnamed;

class PolicyAddListener
implements ItemListListener {
    final PolicyAddComboBox combo;

    PolicyAddListener(PolicyAddComboBox comboBox) {
        this.combo = comboBox;
    }

    @Override
    public void onItemChosen(int index) {
        this.combo.popup = null;
        this.combo.select();
        if (this.combo.cursor != null) {
            this.combo.cursor.visit(this.combo);
        }
        // A negative index fires no action, but the view is still invalidated.
        if (index >= 0) {
            this.combo.fireAction(new ActionEvent(new PolicyAddSelection(this.combo, this.combo.items.get(index))));
        }
        this.combo.invalidateView();
    }

    @Override
    public void onIndexChanged(int index) {
        // Moving the highlight adds nothing; a policy is added when it is chosen.
    }

    @Override
    public void onCancel() {
        this.combo.popup = null;
    }
}
