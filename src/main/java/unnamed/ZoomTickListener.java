/*
 * Feeds zoom progress into the group to resize the drag preview, and removes itself once no cell
 * is being dragged.
 */
package unnamed;

class ZoomTickListener implements AnimationTickListener {
	
	final ExpandableCells owner;
	
	ZoomTickListener(ExpandableCells cells) {
		owner = cells;
	}
	
	@Override
	public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
		if (owner.draggedCell == null) {
			AnimationManager.removeAnimation(this);
		}
		else {
			owner.animProgress = progress;
			owner.updateDragSize();
		}
	}
}
