package unnamed;

/**
 * Per-row cell value: CheckboxCellRenderer draws what read returns and calls update on each cell
 * event.
 */
public interface ValueSource<T> {

	void update(TreeRow row);
	
	T read(TreeRow row);
	
}
