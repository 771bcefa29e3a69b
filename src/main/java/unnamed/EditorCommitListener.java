/*
 * Writes a list editor's selected value into the node's column property when the editor fires an
 * action, then tells the renderer that the row's node changed.
 */
package unnamed;

class EditorCommitListener implements ActionListener {
	final ListWidget editor;
	final PropertyHolder node;
	final ColumnDef column;
	final TreeRow context;
	final PropertyCellRenderer renderer;

	EditorCommitListener(PropertyCellRenderer renderer, ListWidget editor, PropertyHolder node, ColumnDef column, TreeRow context) {
		this.renderer = renderer;
		this.editor = editor;
		this.node = node;
		this.column = column;
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object value = editor.getSelectedValue();
		// A null selection leaves the property unchanged and sends no change notice.
		if (value != null) {
			node.setProperty(column.property, value);
			renderer.onChanged(context.node);
		}
	}
}
