package unnamed;

/**
 * Maximize Plot Area menu entry: opens the plot in a dialog filling the window.
 */
class MaximizePlotAction implements ActionListener {
	final StatsChartPanel owner;

	MaximizePlotAction(StatsChartPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.maximizePlot();
	}
}
