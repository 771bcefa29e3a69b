package unnamed;

import com.alvavia.ac.statstracker.FieldSet;

/**
 * Fired when the chart set dialog saved a new chart set: the panel switches to it.
 */
class FetchStatsAction implements ActionListener {
	final StatsChartPanel owner;
	final ChartSetDialog dialog;

	FetchStatsAction(StatsChartPanel owner, ChartSetDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		owner.setFieldSet((FieldSet) dialog.getChartSet().getSelectedNode());
	}
}
