package unnamed;

import java.util.List;

/**
 * Lays out a chart above a legend row, separated by padding pixels.
 */
public class PaddedLayout extends Layout {
	protected int padding = 10;

	public PaddedLayout() {
	}

	@Override
	public Size measure(Size hint, GLPainter painter) {
		return null;
	}

	@Override
	public void layoutChildren(GLPainter painter, List<Widget> children) {
		final Rect b = container.getBounds();
		Margins insets = container.getSizeHint();
		Rect b1 = b;
		if (insets != null) b1 = b1.inset(insets);
		// Expects child 0 to be the TimelineView and child 1 to be the LegendRow. Any other order
		// fails the casts.
		LegendRow row = (LegendRow) container.getChildWidgets().get(1);
		Size rowSize = row.measure(null, painter);
		/* chart */
		TimelineView chart = (TimelineView) container.getChildWidgets().get(0);
		// The chart gets the full inset width, and its height is reduced by the legend height plus
		// padding.
		chart.setBounds(b1.x, b1.y, b1.width, b1.height - rowSize.height - padding);
		chart.layout(painter);
		/* legend row */
		row.setBounds(b1.getOffsetX(rowSize.width), b1.getBottom() - rowSize.height, rowSize.width, rowSize.height);
		row.layout(painter);
	}

	@Override
	public void dispose() {
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

}
