/*
 * Draws a cell as a fixed mask of asterisks, or as the row's property text once showPassword is
 * on; one flag covers every row this renderer draws.
 */
package unnamed;

public class MaskedTextRenderer implements CellRenderer{
	
	public final static String MASK = "************";

	private boolean showPassword = false;
	

	public MaskedTextRenderer() {
	}
	
	@Override
	public void render(TreeRow row, ColumnDef column, TreeList owner, GLPainter painter, int x, int y) {
		int left = x + 5;
		int height = owner.getRowHeight();
		
		// The font index is saved, fixed at 2 for the text and restored afterward, so later cells
		// keep their own font.
		int curFont = painter.getFontIndex();
		painter.setFontIndex(2);
		painter.setColor(GLColor.BLACK);
		if (showPassword) {
			// When the text is shown, the row node must be a PropertyHolder or the cast throws.
			String text = ((PropertyHolder) row.node).getPropertyAsText(column.getProperty());
			painter.drawTextCenteredY(text, left, y, height);
		} else {
			painter.drawTextCenteredY(MASK, left, y, height);
		}
		painter.setFontIndex(curFont);
	}

	@Override
	public boolean handleEvent(Event evt, TreeRow row, ColumnDef col, TreeList tree) {
		return false;
	}

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}

	public boolean isShowPassword() {
		return showPassword;
	}

	public void setShowPassword(boolean showPassword) {
		this.showPassword = showPassword;
	}
	
	public void toggleShowPassword() { showPassword=!showPassword; } 
	
}
