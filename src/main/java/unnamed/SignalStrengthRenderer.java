/*
 * Draws a device's signal reading as a gauge, with the reading in dBm as the overlay. The reading
 * comes through the descriptor the column names, and the gauge is scaled between the server's
 * configured bar minimum and maximum.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class SignalStrengthRenderer implements CellRenderer {

	private GaugeWidget gauge;
	private AbstractServerState registry;

	public SignalStrengthRenderer(AbstractServerState registry) {
		this.registry = registry;
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {
		Device device = row.node instanceof Device ? (Device) row.node : null;
		if (device != null) {

			Integer signal = null;

			Descriptor desc = device.getDescriptor(column.getProperty());

			if (desc != null && desc.isVisible(device)) {
				signal = (Integer) desc.getValue(device);
			}

			if (signal == null) {
				return;
			}

			int width = column.getWidth();
			int height = owner.getRowHeight();
			x += 5;

			int maxSignal = registry.getServerSettings().getSignalStrengthBarMaximum();
			int minSignal = registry.getServerSettings().getSignalStrengthBarMinimum();

			// Maps the reading into that range: with a maximum of -40 and a minimum of -90, a
			// reading of -65 gives 1 - 25/50 = 0.5, and -95 gives -0.1, which is clamped to 0.
			float fillRatio = 1f - ((float) (maxSignal - signal.intValue())) / (maxSignal - minSignal);

			// With that range, a reading of 0 gives 1 + 40/50 = 1.8, so the bar is drawn full.
			if (fillRatio < 0) {
				fillRatio = 0;
			} else if (fillRatio > 1) {
				fillRatio = 1;
			}

			// The gauge is built once and reused for every row, keeping GaugeWidget's default
			// image.
			if (gauge == null) {
				gauge = new GaugeWidget();
				
				gauge.setOverlayOffsetY(2);
				gauge.setOverlayText("");
				gauge.setOverlayColor(owner.getTextColor());
				gauge.setOverlayWidth(owner.getFontIndex());
			}

			// a reading of 0 is shown as -40 dBm
			gauge.setOverlayText("" + (signal.intValue() == 0 ? -40 : signal) + " dBm");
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
