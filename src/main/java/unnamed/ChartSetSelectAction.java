/*
 * Menu action that hands the chart set captured at construction to the owning panel's setFieldSet.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;

class ChartSetSelectAction implements ActionListener {
	final FieldSet fieldSet;
	final StatsChartPanel owner;

	ChartSetSelectAction(StatsChartPanel owner, FieldSet fieldSet) {
		this.owner = owner;

		this.fieldSet = fieldSet;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.setFieldSet(fieldSet);
	}
}
