/*
 * Close-button action that calls closeParent on the owning chart panel.
 */
package unnamed;

class CloseAction implements ActionListener {
	final StatsChartPanel owner;

	CloseAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.closeParent();
	}
}
