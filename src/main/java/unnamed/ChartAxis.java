/*
 * Draws a vertical value axis whose range runs from posX to posY. drawBackground picks a display
 * unit from the model's ranges, rounds a tick step and fills ticks and labelWidth. drawShape then
 * paints those ticks, the axis line and the unit name. drawBackground must run first for ticks,
 * unit and unitScale to be current. getType reports the label width from the last drawBackground.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartAxis extends AbstractSegment {
	protected int labelWidth;
	protected int padding = 5;
	protected int labelGap = 2;
	protected int tickLength = 3;
	protected int minTickGap = 6;
	protected UnitFormatter model;
	protected float tickStep;
	protected DecimalFormat format;
	protected List<TickInfo> ticks = new ArrayList<>();

	public ChartAxis(int x, int y, int width, int height, UnitFormatter model) {
		this.posX = x;
		this.posY = y;
		this.width = width;
		this.height = height;
		this.labelWidth = -1;
		this.model = model;
	}

	@Override
	public void drawShape(GLPainter painter, Rect clip, Rect bounds, GLColor hiliteColor, GLColor fillColor) {
		int cx = clip != null ? clip.x : 0;
		int cb = clip != null ? clip.getRight() : 0;
		int br = bounds.getRight();
		int bb = bounds.getBottom();
		painter.setFontIndex(focusOrder);
		for (TickInfo ticksInfo : ticks) {
			painter.setColor(color);
			painter.drawText(ticksInfo.label, br - ticksInfo.textWidth - labelGap, bb - ticksInfo.textY - 2);
			int y;
			// Tick marks and grid lines are drawn only when a clip rectangle is given; labels are
			// drawn either way.
			if (clip != null) {
				y = bb - ticksInfo.lineY;
				painter.drawLineInts(br - 2, y, br, y);
			}
			if (clip != null) {
				painter.setColor(fillColor);
				y = bb - ticksInfo.lineY;
				painter.drawLineInts(cx, y, cb, y);
			}
		}
		painter.setColor(color);
		painter.drawLineInts(bounds.getRight(), bounds.y, bounds.getRight(), bounds.getBottom());
		painter.setFontIndex(1);
		if (unit != null) {
			String unitLabel = unit.getDisplayName();
			Size sz = painter.measureTextBox(unitLabel);
			painter.drawText(unitLabel, br - sz.width - labelGap, bb - sz.height);
		}

	}

	/**
	 * Mantissas that a step is rounded up to after it is scaled into the range 1 to 10.
	 */
	float[] niceSteps = {
			1.0f, 2.0f, 2.5f, 5.0f, 10.0f
	};
	private SubUnit unit;
	private float unitScale;

	/**
	 * tickValue must be above zero, or the first loop never ends. Example: 0.037 scales to 3.7
	 * with corr 100, rounds up to 5 and ends as 0.05; 370 scales to 3.7 with corr 0.01 and ends as
	 * 500.
	 */
	public void updateTickStep(float tickValue) {
		tickStep = tickValue;
		float corr = 1;
		while (tickStep < 1) {
			tickStep *= 10;
			corr *= 10;
		}
		while (tickStep > 10) {
			tickStep /= 10;
			corr /= 10;
		}
		for (float niceStep : niceSteps) {
			if (tickStep <= niceStep) {
				tickStep = niceStep;
				break;
			}
		}
		tickStep /= corr;
		if (tickStep > 5) tickStep = (float) Math.floor(tickStep);
		format = createFormat(tickStep);
	}

	/**
	 * Keeps as many decimals as the float's text has once trailing zeros are trimmed: 0.05f gives
	 * "#######0.00", and 500.0f gives "########".
	 */
	public DecimalFormat createFormat(float v) {
		Object s = null;
		String x = "" + v;
		int ds = x.indexOf('.');
		String pattern;
		if (ds == -1) pattern = "########";
		else {
			int last = x.length() - 1;
			while (last != ds) {
				char lc = x.charAt(last);
				if (lc != '0') break;
				last--;
			}
			int nd = last - ds;
			if (nd == 0) pattern = "########";
			else {
				pattern = "#######0.";
				while (nd-- > 0) pattern += "0";
			}
		}
		return new DecimalFormat(pattern);
	}

	@Override
	public String getLabel(int y) {
		float f = unitScale / bounds.height;
		float unitY = bounds.getBottom() - y;
		unitY = (posX + unitY * f) * unit.divisor;
		if (format==null) return "0";
		return unit.format(Math.round(unitY), format);
	}

	@Override
	public void refresh() {
		if (visible) {
			posX = 0;
			posY = (int) (margin * 1.1f);
		}
	}

	@Override
	public void drawBackground(GLPainter painter, Rect bounds) {
		ticks.clear();
		labelWidth = labelGap * 2;
		if (bounds.height < 10) return; // can't draw a chart axis
		painter.setFontIndex(priority);
		float range = posY - posX;
		unit = null;
		// The first unit whose till exceeds the range wins, so the order of model.ranges decides
		// the unit; if none matches, no ticks are made.
		for (SubUnit subUnit : model.ranges) {
			if (range < subUnit.till) {
				unit = subUnit;
				break;
			}
		}
		if (unit == null) {
			logDebug("oooooooops_j");
			return;
		}
		// A zero range on a visible axis only measures the unit name and produces no ticks.
		if (range == 0 && visible) {
			painter.setFontIndex(1);
			String unitLabel = unit.getDisplayName();
			labelWidth = painter.measureText(unitLabel);
			labelWidth += labelGap * 2;
			return;
		}
		if (range == 0) range = unit.till == -1 ? unit.divisor : unit.till;

		int fh = painter.getFontHeight(),
				halfFontHeight = fh / 2,
				pitch = fh + padding;

		float unitDomainRange;
		float unitRangeStep;

		// Example: height 200, a 12-pixel font and padding 5 give pitch 17 and 11 ticks; range
		// 1000 with divisor 1 gives a raw step near 90.9, which rounds to 100.
		int tickCount = bounds.height / pitch;
		if (tickCount == 0) return;

		unitScale = range / unit.divisor;
		unitRangeStep = unitScale / tickCount;
		if (unitRangeStep == 0) return;

		updateTickStep(unitRangeStep);

		int tickY;
		unitDomainRange = tickStep;
		final int DONE = bounds.height,
				boundsBottom = bounds.getBottom(),
				tickX1 = bounds.getRight();
		float unitScaleY = unitScale / bounds.height;
		labelWidth = 10;
		// Ticks start one step above posX and stop before a label would pass the top. In the
		// example each step is 20 pixels, giving ticks 100 to 900. The loop is capped at 200.
		for (int i = 0; i < 200; i++, unitDomainRange += tickStep) {
			tickY = (int) (unitDomainRange / unitScaleY);

			if (tickY + halfFontHeight > DONE) break;

			TickInfo t = new TickInfo();
			String ticksLabel = format.format((posX + unitDomainRange));
			int tw = painter.measureText(ticksLabel);

			t.label = ticksLabel;
			t.textWidth = tw;
			t.textY = tickY + halfFontHeight;
			t.lineY = tickY;
			ticks.add(t);
			labelWidth = Math.max(tw, labelWidth);
		}
		// Widest of 10, every tick label and the unit name, plus a gap on each side.
		painter.setFontIndex(1);
		labelWidth = Math.max(labelWidth, painter.measureText(unit.getDisplayName()));
		labelWidth += labelGap * 2;
	}

	@Override
	public void drawItem(int i, Rect bounds, int hiliteColor, int fillColor) {
	}

	@Override
	public int getType() {
		return labelWidth;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean state) {
		visible = state;
	}

	public UnitFormatter getModel() {
		return model;
	}

	public void setModel(UnitFormatter model) {
		this.model = model;
	}
}
