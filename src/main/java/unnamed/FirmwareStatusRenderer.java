/*
 * Shows a device's firmware state as an icon followed by the latest version text. A newer firmware
 * gives a warning icon and an equal one gives a check. Nothing is drawn when either version is
 * unknown or the current one is neither older nor equal.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;

public class FirmwareStatusRenderer implements CellRenderer {

	private final static int PADDING = 5;

	public static final String OK_ICON = "artwork/green_check_icon.png";
	public static final String WARNING_ICON = "artwork/new_alert_warning_15.png";

	public FirmwareStatusRenderer() {
	}

	/**
	 * Returns null when either version is null. Otherwise it returns the warning icon if the
	 * latest version is newer, the OK icon if the two are equal, and null in any other case, such
	 * as a current version newer than the latest.
	 */
	public static String getFirmwareStatusIcon(FirmwareVersion currentVersion, FirmwareVersion latestVersion) {

		if (currentVersion == null || latestVersion == null) {
			return null;
		}
		if (latestVersion.isNewerThan(currentVersion)) {
			return WARNING_ICON;
		}
		if (latestVersion.equals(currentVersion)) {
			return OK_ICON;
		}
		return null;
	}

	/**
	 * The latest version's text when it is newer than the current one; null otherwise or when
	 * either version is missing.
	 */
	public static String getLatestVersion(FirmwareVersion currentVersion, FirmwareVersion latestVersion) {
		if (currentVersion == null || latestVersion == null || !latestVersion.isNewerThan(currentVersion)) {
			return null;
		}
		return latestVersion.getDisplayString();
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {

		if (row.node instanceof Device) {

			Device dev;

			dev = (Device) row.node;

			FirmwareVersion currentVersion = dev.getFirmwareVersion();
			FirmwareVersion latestVersion = dev.getLatestFirmwareVersion();

			String sIconName = getFirmwareStatusIcon(currentVersion, latestVersion);

			// With no icon, nothing at all is drawn, not even the version text.
			if (sIconName == null) {
				return;
			}
			Rect bounds = new Rect(x, y, 100, owner.getRowHeight());

			Size size = ImageCache.getSize(sIconName);

			painter.setColor(GLColor.WHITE);
			x += PADDING;
			// The icon sits 5 pixels in, at the vertical offset the row rectangle gives for its
			// height; the text follows after the icon's width plus another 5.
			painter.drawLabel(sIconName, x, bounds.getOffsetY(size.height));

			painter.setColor(owner.getTextColor());

			painter.setFontIndex(owner.getFontIndex());

			// The latest version is shown even next to the OK icon, where it equals the current
			// one.
			painter.drawText(dev.getLatestFirmwareVersion().getDisplayString(), x + size.width + PADDING, y + 2);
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
