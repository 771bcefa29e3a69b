/*
 * Draws the column's property text for SSH settings rows, in red when that entry's key
 * authentication failed and in the tree's text colour otherwise; other rows draw nothing.
 */
package unnamed;

public class PropertyTextRenderer implements CellRenderer{

	private final static int PADDING = 5;

	public PropertyTextRenderer() {
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {

		Object element = row.node;
		if (element instanceof DeviceSshSettings) {
			DeviceSshSettings sshItem = (DeviceSshSettings) element;

			new Rect(x, y, 100, owner.getRowHeight());

			int left = x + PADDING;

			painter.setFontIndex(owner.getFontIndex());

			int height = owner.getRowHeight();
			// The row must also be a PropertyHolder; the text starts 5 pixels in and is centered
			// in the row height.
			String text = ((PropertyHolder) row.node).getPropertyAsText(column.getProperty());
			if (sshItem.keyEntry.authFailed) {
				painter.setColor(GLColor.RED);
			} else {
				painter.setColor(owner.getTextColor());
			}
			painter.drawTextCenteredY(text, left, y, height);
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
