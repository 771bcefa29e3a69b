/*
 * Renders a tree-list cell either as a live editor widget or as plain branch, icon and text, and
 * passes input events on to that editor. render draws the branch and icon first; if the property
 * is present and editable, it looks up or creates the editor for the row node, lets syncEditor
 * refresh it, sizes it to the rest of the column and paints it. handleEvent can only reach editors
 * that render already created, because both use the editors map keyed by row node. Subclasses
 * change the behaviour through createEditor, syncEditor, isPresent, isEditable and getInset.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CellRendererBase implements CellRenderer {

	/**
	 * Holds one editor per row node, shared by every column this renderer draws, so a node keeps
	 * the editor made for the first column that rendered it; entries are added on first render and
	 * nothing here removes them.
	 */
	private Map<Object, ControlWidget> editors = new HashMap<Object, ControlWidget>();

	/**
	 * The editor height is two pixels less than the row height, e.g. a row height of 20 gives 18.
	 */
	public int getInset(TreeList list) {
		return list.getRowHeight() - 2;
	}

	@Override
	public void render(TreeRow row, ColumnDef column, TreeList list, GLPainter gc, int left, int top) {
		boolean present = isPresent(row, column.property);
		if (present && isEditable(row, column.property)) {
			int startLeft = left;
			// The branch and icon calls each return the x where the next content starts, so the
			// editor begins after them.
			left = list.drawTreeBranch(gc, column, row, left, top);
			left = list.drawCellIcon(gc, column, row, left, top);

			ControlWidget editor = editors.get(row.node);

			if (editor == null) {
				// The formatted cell text is computed only when the editor is first created.
				editor = createEditor(row, column, list, gc, list.formatCellValue(row, column));
				editor.setParent(list);
				editors.put(row.node, editor);
			}

			// Runs on every paint, so a cached editor shows the node's current value.
			syncEditor(row.node, editor, column);

			int inset = getInset(list);
			// Centres the editor vertically: row height 20 and inset 18 give y = top + 1. Width
			// 100 with 30 px used by branch and icon gives 67.
			editor.setBounds(left, top + (list.getRowHeight() - inset) / 2, column.getWidth() - (left - startLeft) - 3, inset);
			editor.layout(gc);
			editor.paint(gc);
		} else {
			left = list.drawTreeBranch(gc, column, row, left, top);
			left = list.drawCellIcon(gc, column, row, left, top);
			if (present) {
				list.drawCellText(gc, column, row, left, top);
			}
		}
	}

	public void syncEditor(Object node, ControlWidget editor, ColumnDef column) {

	}

	/**
	 * By default the cell gets a label that shows the formatted text.
	 */
	public ControlWidget createEditor(TreeRow row, ColumnDef column, TreeList list, GLPainter gc, String formatCellValue) {
		return new LabelWidget(formatCellValue);
	}

	@Override
	public boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList list) {
		// With no editor the row was never rendered as editable, so the event is reported as
		// unhandled.
		ControlWidget editor = editors.get(row.node);
		if (editor != null) {
			if (!isPresent(row, column.property)) {
				return false;
			}
			// events of type 25 are not passed on to list editors
			if (event.type == Event.MOUSE_WHEEL && editor instanceof ListWidget) {
				return false;
			}
			// Non-list editors are selected before dispatch; list editors are left as they are.
			if (!editor.isSelectedWidget() && !(editor instanceof ListWidget)) {
				editor.select();
			}
			return editor.dispatchEvent(event);
		} else {
			return false;
		}
	}

	protected boolean isEditable(TreeRow row, String property) {
		return true;
	}

	protected boolean isPresent(TreeRow row, String property) {
		return true;
	}

	@Override
	public boolean accepts(TreeRow row) {
		return false;
	}

	public static void log(String msg) {
		Loggers.LIBRARY_LOG.debug(msg);
	}
}
