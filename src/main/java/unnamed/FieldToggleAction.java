/*
 * Legend-item action that hides or shows one field's series in the owning chart panel; the choice
 * is persisted and the chart rebuilt.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;

class FieldToggleAction implements ActionListener {
	final FieldSet.FieldSetField field;
	final StatsChartPanel owner;

	FieldToggleAction(StatsChartPanel owner, FieldSet.FieldSetField field) {
		this.owner = owner;
		this.field = field;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		owner.toggleField(field);
	}
}
