/*
 * Makes cells of property-holder nodes editable. If the column property's descriptor lists
 * choices, the cell gets a list editor; otherwise it gets a text label. Each editor has a commit
 * listener that writes back to the node. On each render, syncEditor keeps a cached list editor's
 * selection equal to the node's current value. Cells whose node lacks the property show no editor
 * and no text.
 */
package unnamed;

import java.util.List;

public class PropertyCellRenderer extends CellRendererBase {

	@Override
	public ControlWidget createEditor(TreeRow row, ColumnDef column, TreeList list, GLPainter gc, String formatCellValue) {
		PropertyHolder node = (PropertyHolder) row.node;
		Descriptor descr = node.getDescriptor(column.property);
		Object value = node.getProperty(column.property);
		// A non-null columns list means a fixed set of choices.
		List columns = descr.getColumns();
		if (columns != null) {

			ListWidget listEditor = new ListWidget(columns);
			listEditor.selectByValue(value);
			listEditor.setActionListener(new EditorCommitListener(this, listEditor, node, column, row));
			return listEditor;
		} else {
			LabelWidget textEditor = new LabelWidget();
			// A null value shows as empty text.
			textEditor.setTextAndReset(value != null ? value.toString() : "");
			textEditor.setActionListener(new TextCommitListener(this, textEditor, node, column, row));
			return textEditor;
		}
	}

	/**
	 * True when exactly one value is null, or both are non-null and unequal, e.g. "a" and "b" give
	 * true and two nulls give false.
	 */
	private boolean valuesDiffer(Object value, Object selectedValue) {
		return value == null && selectedValue != null || selectedValue == null && value != null
				|| selectedValue != null && !value.equals(selectedValue);
	}

	@Override
	public void syncEditor(Object node, ControlWidget editor, ColumnDef column) {
		Object value = ((PropertyHolder) node).getProperty(column.property);
		// Text editors are not resynced here and keep the text set at creation.
		if (editor instanceof ListWidget) {
			ListWidget listEditor = (ListWidget) editor;
			Object selectedValue = listEditor.getSelectedValue();
			if (valuesDiffer(value, selectedValue)) {
				listEditor.selectByValue(value);
			}
		}
	}

	/**
	 * Called by the commit listeners after a write; it does nothing here.
	 */
	public void onChanged(Object node) {

	}

	@Override
	protected boolean isPresent(TreeRow row, String property) {
		return ((PropertyHolder) row.node).hasProperty(property);
	}

	@Override
	protected boolean isEditable(TreeRow row, String property) {
		return true;
	}

	@Override
	public int getInset(TreeList list) {
		// Row height 24 gives a 14 px editor, against 22 in the base class.
		return list.getRowHeight() - 10;
	}
}
