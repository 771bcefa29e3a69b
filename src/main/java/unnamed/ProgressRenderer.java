/*
 * Draws a numeric property as a progress gauge with percentage text; subclasses name the property
 * through getPropertyName. One gauge widget is created on first render and reused for every row,
 * moved and repainted on each call. Cells are never accepted for editing and consume no events.
 */
package unnamed;

public abstract class ProgressRenderer implements CellRenderer {

	private GaugeWidget progressBar;

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}

	@Override
	public boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList list) {
		return false;
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList list, GLPainter gc, int left, int yMargin) {

		PropertyHolder node = (PropertyHolder) row.node;
		Integer percentDone = (Integer) node.getProperty(getPropertyName());
		// Negative values are drawn as 0, and the ratio is clamped to 0..1, so 150 fills the bar
		// while the text still reads "150 %".
		if (percentDone < 0) {
			percentDone = 0;
		}
		float degree = percentDone / 100.0f;

		if (degree < 0) {
			degree = 0;
		} else if (degree > 1) {
			degree = 1;
		}

		int width = column.getWidth();
		int rowHeight = list.getRowHeight();

		// Moves the gauge 5 px right of the cell start.
		left += 5;

		if (progressBar == null) {
			progressBar = new GaugeWidget();
			progressBar.useGaugeImage();
			progressBar.setOverlayOffsetY(2);
			progressBar.setOverlayText("");
			progressBar.setOverlayColor(list.getTextColor());
			progressBar.setOverlayWidth(list.getFontIndex());
		}

		progressBar.setFillRatio(degree);
		if (percentDone > -1) {
			progressBar.setOverlayText("" + percentDone + " %");
		}

		progressBar.setBounds(left, yMargin, width, rowHeight);

		progressBar.paint(gc);
	}

	public abstract String getPropertyName();
}
