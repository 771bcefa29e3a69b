/*
 * Draws a percentage gauge for a device value read through a named descriptor rather than a plain
 * property. The value shows only when the device has that descriptor and it is visible for that
 * device.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class PercentValueRenderer implements CellRenderer {

	private GaugeWidget gauge;
	String descriptorName;

	public PercentValueRenderer(String descriptorName) {
		// The name is suffixed once, so "x" becomes "x@ath0~current", and that key is used for
		// every row.
		this.descriptorName = descriptorName + "@ath0~" + "current";
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {
		Device device = row.node instanceof Device ? (Device) row.node : null;
		if (device != null) {

			Integer value = null;

			Descriptor desc = device.getDescriptor(descriptorName);

			if (desc != null && desc.isVisible(device)) {
				value = (Integer) desc.getValue(device);
			}
			int height = owner.getRowHeight();

			// A missing or hidden descriptor, or a null value, means nothing is drawn.
			if (value == null)
				return;

			int width = column.getWidth();
			height = owner.getRowHeight();
			x += 5;

			// The value is divided by 100 and clamped to 0..1: 45 gives 0.45, 120 gives 1 and -5
			// gives 0.
			float fillRatio = ((float) value.intValue()) / 100;
			if (fillRatio < 0) {
				fillRatio = 0;
			} else if (fillRatio > 1) {
				fillRatio = 1;
			}
		

			// The gauge is built once, reused for every row, and always uses the spectrum image.
			if (gauge == null) {
				gauge = new GaugeWidget();
				gauge.useSpectrumImage();
				gauge.setOverlayOffsetY(2);
				gauge.setOverlayText("");
				gauge.setOverlayColor(owner.getTextColor());
				gauge.setOverlayWidth(owner.getFontIndex());
			}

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
