/*
 * On a click in the change-set table, refreshes the panel's details for the focused set and asks
 * for a new layout.
 */
package unnamed;

class ChangeSetSelectionListener extends NoOpSelectionListener {
    final ChangeSetPanel panel;

    ChangeSetSelectionListener(ChangeSetPanel changeSetPanel) {
        panel = changeSetPanel;
    }

    @Override
    public void onItemClicked(TreeList tree, Object item) {
        panel.updateDetails();
        panel.markNeedsLayout();
    }
}
