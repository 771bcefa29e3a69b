/*
 * Shows a device's alert count in red when it has alerts, and otherwise delegates to the tree's
 * default icon-and-text cell; rows that are not devices stay blank.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

public class DeviceLabelRenderer implements CellRenderer {

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {
		Node node = (Node) row.node;

		Device device;

		if (node instanceof Device) {

			device = (Device) node;

			int left = x;
			int height;
			String text;

			if (device.hasAlerts()) {
				int count = device.getAlertsCount();
				text = "" + count;
				height = owner.getRowHeight();
				left += 5;
				// The current font is saved and restored, so the fixed font 5 used for the count
				// does not carry over into later cells.
				int fontIndex = painter.getFontIndex();

				painter.setFontIndex(5);
				painter.setColor(GLColor.RED);
				painter.drawTextCenteredY(text, left, y, height);
				painter.setFontIndex(fontIndex);

			} else {

				owner.drawCellWithIcon(row, column, x, y, painter);

			}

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
