package unnamed;

/**
 * Menu action toggling the legends.
 */
class LegendsAction implements ActionListener2 {
	final StatsChartPanel owner;

	LegendsAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.toggleLegends();
	}
}
