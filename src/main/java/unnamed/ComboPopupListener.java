/*
 * Carries a drop-down list's callbacks back into its ListWidget. Choosing closes the popup state
 * and fires an action, moving the highlighted index updates the selection live, and cancelling
 * only drops the popup reference.
 */
package unnamed;

class ComboPopupListener
        implements ItemListListener {

    final ListWidget combo;

    ComboPopupListener(ListWidget combo) {
        this.combo = combo;
    }

    @Override
    public void onItemChosen(int index) {
        // A negative index still closes the popup and fires an action, leaving the selection
        // unchanged.
        if (index >= 0) {
            combo.setSelectedItem(combo.items.get(index));
        }
        combo.showBalloon(null);
        combo.popup = null;
        combo.select();
        if (combo.cursor != null) {
            combo.cursor.visit(combo);
        }
        combo.fireAction(new ActionEvent(combo));
        combo.invalidateView();
    }

    @Override
    public void onIndexChanged(int index) {
        if (index < 0 || index >= combo.items.size()) {
            return;
        }
        combo.setSelectedItem(combo.items.get(index));
        combo.fireAction(new ActionEvent(combo));
    }

    @Override
    public void onCancel() {
        combo.popup = null;
    }
}
