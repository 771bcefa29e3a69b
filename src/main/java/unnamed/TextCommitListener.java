/*
 * Writes a text editor's current text into the node's column property when the editor fires an
 * action, then tells the renderer that the row's node changed.
 */
package unnamed;

class TextCommitListener implements ActionListener {
	final LabelWidget textEditor;
	final PropertyHolder node;
	final ColumnDef column;
	final TreeRow context;
	final PropertyCellRenderer renderer;

	TextCommitListener(PropertyCellRenderer renderer, LabelWidget textEditor, PropertyHolder node, ColumnDef column, TreeRow context) {
		this.renderer = renderer;
		this.textEditor = textEditor;
		this.node = node;
		this.column = column;
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String text = textEditor.getText();
		// Null text skips both the write and the notice; empty text is still stored.
		if (text != null) {
			node.setProperty(column.property, text);
			renderer.onChanged(context.node);
		}
	}
}
