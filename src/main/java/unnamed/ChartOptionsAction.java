package unnamed;

/**
 * Chart options button: opens the options menu of the panel.
 */
class ChartOptionsAction implements ActionListener {
	final StatsChartPanel owner;

	ChartOptionsAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.showOptionsMenu();
	}
}
