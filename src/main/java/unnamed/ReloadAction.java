package unnamed;

/**
 * Chart options button: opens the options menu of the panel.
 */
class ReloadAction implements ActionListener {
	final StatsChartPanel owner;

	ReloadAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.showOptionsMenu();
	}
}
