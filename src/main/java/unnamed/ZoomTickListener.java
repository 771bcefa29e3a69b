package unnamed;

/**
 * Drives the drag shrink; it removes itself once there is no dragged cell.
 */
class ZoomTickListener implements AnimationTickListener {
	
	final ExpandableCells owner;
	
	ZoomTickListener(ExpandableCells cells) {
		owner = cells;
	}
	
	@Override
	public void onHandleAnimationTick(int m, int s, int c, float x, boolean s2) {
		if (owner.draggedCell == null) {
			AnimationManager.removeAnimation(this);
		}
		else {
			owner.animProgress = x;
			owner.updateDragSize();
		}
	}
}
