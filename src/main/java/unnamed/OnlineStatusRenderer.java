/*
 * Draws a device's status as an icon followed by the device's status name. The icon is for online,
 * offline or, in any other case, not monitored; rows that are not devices stay blank.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class OnlineStatusRenderer implements CellRenderer {

	private final static int PADDING = 5;

	public OnlineStatusRenderer() {
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {

		if (row.node instanceof Device) {

			Device dev;

			dev = (Device) row.node;
			Rect bounds = new Rect(x, y, 100, owner.getRowHeight());

			// The online icon's size places all three icons and the text, so the layout is the
			// same in every state.
			Size size = ImageCache.getSize("artwork/status_online.png");

			painter.setColor(GLColor.WHITE);
			x += PADDING;

			if (dev.isOnline()) {
				painter.drawLabel("artwork/status_online.png", x, bounds.getOffsetY(size.height));

			} else if (dev.isOffline()) {
				painter.drawLabel("artwork/status_offline.png", x, bounds.getOffsetY(size.height));
			} else {
				painter.drawLabel("artwork/status_not_monitored.png", x, bounds.getOffsetY(size.height));
			}

			painter.setColor(owner.getTextColor());

			painter.setFontIndex(owner.getFontIndex());

			// The text starts after the icon's width plus 5 pixels, 2 pixels below the row top.
			painter.drawText(dev.getStatusName(), x + size.width + PADDING, y + 2);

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
