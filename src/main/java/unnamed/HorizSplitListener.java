/*
 * Stores the outer split position under LOG_RES_HORIZ_SPLIT_DIV_OFS on each move, without
 * scheduling a settings save.
 */
package unnamed;

class HorizSplitListener implements ActionListener {

	final SplitPane panel;
	final EventLogView owner;

	HorizSplitListener(EventLogView owner, SplitPane panel) {
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		MainController.getInstance().setUserProperty("LOG_RES_HORIZ_SPLIT_DIV_OFS", panel.getSplitPosition());
	}
}
