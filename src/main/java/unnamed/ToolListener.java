/*
 * Forwards scene scale changes to the tool so its selection rectangle and handles are recomputed
 * for the new zoom.
 */
package unnamed;

class ToolListener implements ScaleListener {
	final AbstractTool owner;

	ToolListener(AbstractTool owner) {
		this.owner = owner;
	}

	@Override
	public void onScaleChanged(MapScene rh) {
		owner.refreshSelection();
	}
}
