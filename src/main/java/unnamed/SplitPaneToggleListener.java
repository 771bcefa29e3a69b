/*
 * Passes the opposite of the split pane's hasHiddenPane result as animateTo's second argument, so
 * each press flips the pane state, and then refreshes the suite view.
 */
package unnamed;

class SplitPaneToggleListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final SplitPane splitPane;
    
    SplitPaneToggleListener(AirControlTestSuite owner, SplitPane splitPane) {
        this.owner = owner;
        this.splitPane = splitPane;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        splitPane.animateTo(true, !splitPane.hasHiddenPane());
        owner.refreshView();
    }
    
}
