/*
 * Splits a container into a chart on top and a legend row at the bottom, with padding between
 * them.
 */
package unnamed;

import java.util.List;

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
		Rect area = b;
		if (insets != null) area = area.inset(insets);
		// Child 1 must be a LegendRow and child 0 a TimelineView, or the casts fail.
		LegendRow row = (LegendRow) container.getChildWidgets().get(1);
		Size rowSize = row.measure(null, painter);
		/* chart */
		TimelineView chart = (TimelineView) container.getChildWidgets().get(0);
		// Example: an area 300 high with a 14-pixel row and padding 10 leaves the chart 276
		// pixels.
		chart.setBounds(area.x, area.y, area.width, area.height - rowSize.height - padding);
		chart.layout(painter);
		/* legend row */
		row.setBounds(area.getOffsetX(rowSize.width), area.getBottom() - rowSize.height, rowSize.width, rowSize.height);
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
