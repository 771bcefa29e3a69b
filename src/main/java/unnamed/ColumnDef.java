/*
 * Holds one table column's settings: the row property it shows, its header title, pixel width,
 * sort direction and flags, plus the renderer and value formatter used for its cells. The fields
 * are public and can also be reached through accessors. Setters that return this can be chained.
 * Renderers read property and getWidth, and the tree models read property and ascending when they
 * sort.
 */
package unnamed;

public class ColumnDef {

	/**
	 * Key used to read and write each row's property holder.
	 */
	public String property;
	public String title;
	public boolean visible;
	public int order;
	/**
	 * Pixel width; CellRendererBase sizes editors from it.
	 */
	public int width;
	public boolean resizable;
	/**
	 * When false, the models reverse the sorted list.
	 */
	public boolean ascending;
	public CellRenderer renderer;
	public boolean enabled;
	/**
	 * Holds a ValueFormatter, set by the first constructor or by setEditor.
	 */
	public ValueFormatter editor;
	public Object defaultValue;
	public boolean checked;
	public int span;
	public boolean groupable;
	public boolean sortable;
	public boolean fixed;
	/** The column takes the width the other columns leave. */
	public boolean stretch;

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Only these four fields are set; the rest keep Java defaults (false, 0, null), so a new
	 * column is not visible until setVisible(true) is called.
	 */
	public ColumnDef(String property, String title, int width, ValueFormatter editor) {
		this.property = property;
		this.title = title;
		this.width = width;
		this.editor = editor;
	}

	/**
	 * Leaves editor null.
	 */
	public ColumnDef(String property, String title, int width) {
		this.property = property;
		this.title = title;
		this.width = width;
	}

	public ColumnDef setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public CellRenderer getRenderer() {
		return renderer;
	}

	public ColumnDef setRenderer(CellRenderer renderer) {
		this.renderer = renderer;
		return this;
	}

	public String getProperty() {
		return property;
	}

	/**
	 * Returns void, like setTitle, setWidth, setOrder and setChecked, so it cannot be chained.
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isResizable() {
		return resizable;
	}

	public ColumnDef setResizable(boolean resizable) {
		this.resizable = resizable;
		return this;
	}

	public boolean isAscending() {
		return ascending;
	}

	public ColumnDef setAscending(boolean ascending) {
		this.ascending = ascending;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public ColumnDef setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public ValueFormatter getEditor() {
		return editor;
	}

	public ColumnDef setEditor(ValueFormatter editor) {
		this.editor = editor;
		return this;
	}

	public ColumnDef setGroupable(boolean groupable) {
		this.groupable = groupable;
		return this;
	}

	public ColumnDef setSortable(boolean sortable) {
		this.sortable = sortable;
		return this;
	}

	public ColumnDef setStretch(boolean stretch) {
		this.stretch = stretch;
		return this;
	}

	public ColumnDef setFixed(boolean fixed) {
		this.fixed = fixed;
		return this;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
