/*
 * Draws a boolean cell as a checkbox centered in its column, with the value read from and changed
 * through a ValueSource; one CheckBox widget is reused for every row.
 */
package unnamed;

public class CheckboxCellRenderer implements CellRenderer {

	private CheckBox label;
	private ValueSource<Boolean> valueSource;
	
	public CheckboxCellRenderer() {
		label = new CheckBox("", true);
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList tree, GLPainter painter, int x, int y) {
		// Without a source, the box keeps whatever state it was last drawn with.
		if (valueSource != null) {
			label.setChecked(valueSource.read(row));
		}
		Rect bounds = new Rect(x, y, column.width, tree.getRowHeight());
		centerBox(bounds, painter);
		label.setBounds(bounds);
		label.draw(painter);
	}

	@Override
	public boolean handleEvent(Event evt, TreeRow row, ColumnDef col, TreeList tree) {
		// Any event on the cell updates the source and is consumed; with no source, the event
		// passes on.
		if (valueSource != null) {
			valueSource.update(row);
			return true;
		}
		return false;
	}

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}
	
	public void setValueSource(ValueSource<Boolean> source) {
		this.valueSource = source;
	}
	
	private void centerBox(Rect bounds, GLPainter painter) {
		Size size = label.measure(null, painter);
		// Shifts by half the spare space: a column width of 40 and a box width of 16 give x + 12.
		bounds.x += (bounds.width - size.width) >> 1;
		bounds.y += (bounds.height - size.height) >> 1;
	}

}
