/*
 * Lays out the labels of the source view's markers in one horizontal row, measuring and drawing
 * each label in turn.
 */
package unnamed;

import java.util.List;

public class LegendRow extends Widget {
	protected int markerInset = 10;
	protected int itemSpacing = 15;
	protected int textGap = 15;
	protected GLColor markerColor = GLColor.BLACK;
	protected GLColor textColor = GLColor.BLACK;
	protected TimelineView source;

	public LegendRow(TimelineView source) {
		this.source = source;
	}

	@Override
	public Size measure(Size hint, GLPainter painter) {
		List<ChartSeries> seriesItems = source.getMarkers();
		int w = 0, h = 0;
		for (int i = 0; i != seriesItems.size(); i++) {
			if (i != 0) w += itemSpacing;
			ChartSeries box = seriesItems.get(i);
			if (box==null || box.getLabel()==null) {
				logDebug("oooops_f");
			}
			if (painter==null) {
				logDebug("ooops_h RC");
			}
			Size sz = painter.measureTextBox(box.getLabel());
			// Example: labels 30 and 40 wide give (10+15+30) + 15 + (10+15+40) = 135; the height
			// is that of the tallest label.
			w += markerInset + textGap + sz.width;
			h = Math.max(h, sz.height);
		}
		return new Size(w, h);
	}

	@Override
	public void draw(GLPainter painter) {
		List<ChartSeries> seriesItems = source.getMarkers();
		int x = bounds.x;
		// Each label is drawn after itemSpacing and textGap, centered vertically in bounds and
		// colored as its series; x then moves past the text.
		for (int i = 0; i != seriesItems.size(); i++) {
			if (i != 0) x += itemSpacing;
			ChartSeries box = seriesItems.get(i);
			bounds.getOffsetY(markerInset);
			painter.setColor(box.getColor());
			painter.setColor(box.getColor());
			x += textGap;
			String itemsLabel = box.getLabel();
			painter.drawTextCenteredY(itemsLabel, x, bounds.y, bounds.height);
			x += painter.measureText(itemsLabel);
		}
	}
}
