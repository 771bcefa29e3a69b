/*
 * Selection listener that refreshes the policy panel's detail editor and buttons whenever a table
 * row is clicked.
 */
package unnamed;

class PolicyTableListener
extends NoOpSelectionListener {
    final PolicyListPanel panel;

    PolicyTableListener(PolicyListPanel policyListPanel) {
        this.panel = policyListPanel;
    }

    @Override
    public void onItemClicked(TreeList list, Object object) {
        this.panel.updateDetailView();
    }
}
