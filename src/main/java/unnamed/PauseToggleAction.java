package unnamed;

/**
 * Pause button: pauses or resumes the scrolling of the time axis.
 */
class PauseToggleAction implements ActionListener {
	final StatsChartPanel owner;

	PauseToggleAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.togglePaused();
	}
}
