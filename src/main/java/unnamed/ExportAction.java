package unnamed;

/**
 * Pause button: pauses or resumes the scrolling of the time axis.
 */
class ExportAction implements ActionListener {
	final StatsChartPanel owner;

	ExportAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.togglePaused();
	}
}
