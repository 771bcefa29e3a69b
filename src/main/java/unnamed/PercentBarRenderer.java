/*
 * Draws a device's integer property, named by the column, as a percentage gauge; rows that are not
 * devices, or that lack the value, draw nothing.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class PercentBarRenderer implements CellRenderer {

	private GaugeWidget gauge;

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {
		Device device = row.node instanceof Device ? (Device) row.node : null;
		if (device != null) {

			Integer value = (Integer) device.getProperty(column.getProperty());
			if (value == null)
				return;

			int width = column.getWidth();
			int height = owner.getRowHeight();
			x += 5;

			// The value is divided by 100 and clamped to 0..1: 45 gives 0.45, 150 gives 1 and -20
			// gives 0.
			float fillRatio = ((float) value.intValue()) / 100;
			if (fillRatio < 0) {
				fillRatio = 0;
			} else if (fillRatio > 1) {
				fillRatio = 1;
			}

			// The gauge is built once per renderer, so its image comes from the first column
			// drawn: the spectrum image for properties starting with airTime, the plain gauge
			// otherwise.
			if (gauge == null) {
				gauge = new GaugeWidget();

				if (column.getProperty().startsWith("airTime")) {
					gauge.useSpectrumImage();
				} else {
					gauge.useGaugeImage();
				}

				gauge.setOverlayOffsetY(2);
				gauge.setOverlayText("");
				gauge.setOverlayColor(owner.getTextColor());
				gauge.setOverlayWidth(owner.getFontIndex());
			}

			// The overlay reads like "45 %".
			gauge.setOverlayText(value + " " + '\u0025');
			gauge.setFillRatio(fillRatio);

			gauge.setBounds(x, y, width, height);
			gauge.draw(painter);

		}
	}

	@Override
	public boolean handleEvent(Event evt, TreeRow row, ColumnDef col, TreeList tree) {
		return false;
	}

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}

}
