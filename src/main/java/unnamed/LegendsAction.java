/*
 * Menu action that flips whether the owning chart panel shows legends.
 */
package unnamed;

class LegendsAction implements ActionListener {
	final StatsChartPanel owner;

	LegendsAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.toggleLegends();
	}
}
