/*
 * Callbacks for changes to a cell group; the group sends close and swap notices.
 */
package unnamed;

public interface GroupListener {
	public void onCellToggled(Widget c);
	public void onDragStarted();
	public void onCellsSwapped();
}
