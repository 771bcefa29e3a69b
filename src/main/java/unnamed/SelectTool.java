/*
 * Default pointer tool that decides on press whether a drag moves the selected nodes or pans the
 * view. A right press only selects, and a ctrl or shift press toggles the hit item and cancels the
 * drag. A plain press selects the item and commits to moving it when the user may control it.
 * Committed drags move the selection from the snapshot, other drags pan from the saved scroll, and
 * release reports moved nodes, forwards a right-click tap, or clears the selection after a click
 * on empty space.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.lib.glwidgets.Point;

// select tool behaviour:
// set of tests to define whether the object is selected 
// and/or scrolled

public class SelectTool extends AbstractTool {
	public static final int CLICK_TOLERANCE = 4;

	@Override
	public void onPress(TouchEvent qa) {
		// With nothing hit, committed stays false from onMouseDown, so the drag pans.
		if (hitItem != null) {
			Object target = hitItem.getData();
			// right mouse button
			if (qa.button == 3) {
				if (!selection.isSelected(target)) {
					selection.select(target);
					view.invalidateView();
				}
				committed = false;
				return;
			}

			if (qa.ctrlDown || qa.shiftDown) {
				if (selection.isSelected(target)) {
					selection.deselect(target);
				} else {
					selection.setSelected(target, true);
				}
				// Ending the gesture and clearing dragging here makes the following moves
				// hover-only and the release ignored.
				view.endGesture();
				this.dragging = false;
				if (selectionBounds != null) {
					updateSelectionBounds();
				}
				if (qa.button == 3) {
					selection.onTap(qa.getPoint(), hitItem.getData());
				}

				view.invalidateView();
				return;
			}

			// In single-select mode the hit item always replaces the selection; otherwise an item
			// that is already selected keeps the group so it can be dragged together.
			if (!selection.isSelected(target) || !allowsMultiSelect()) {
				clearSelectionBounds();
				selection.select(target);
			}
			boolean can;
			// Devices need control permission and the topology root needs a full-admin user; other
			// targets can always be moved.
			if (target instanceof Device) {
				can = ((Device) target).hasControlPermission();
			} else if (target instanceof TopologyRoot) {
				can = ((AbstractServerState) context).getCurrentUser().getRole()
						.isFullAdmin();
			} else {
				can = true;
			}
			if (can) {
				// Permission alone is not enough, because committed also takes allowsMultiSelect.
				committed = allowsMultiSelect();
			}
		}
		if (this.committed) {
			captureSnapshot();
		}
		view.invalidateView();
	}

	protected boolean allowsMultiSelect() {
		return true;
	}

	@Override
	public void onDrag(TouchEvent qa, Point pointDiff, Point pointDiffScene) {
		if (committed) {
			restoreSnapshot();
			moveSelection(pointDiff, pointDiffScene);
			view.refreshOthers();
			if (selectionBounds != null) {
				updateSelectionBounds();
			}
		} else if (pressButton != 3) {
			restoreStartPoint();
			dragTo(pointDiff, pointDiffScene, qa);
		}
		view.invalidateView();
	}

	@Override
	public void onRelease(TouchEvent qa) {
		if (committed) {
			notifyChanged();
			clearSelectionBounds();
		} else if (pressButton == 3) {
			selection.onTap(qa.getPoint(), hitItem);
		} else {
			if (hitItem == null) {
				// A release within CLICK_TOLERANCE of the press on empty space counts as a click:
				// going from (100,100) to (102,100) clears the selection.
				if (qa.getPoint().minus(pressPoint).length() <= CLICK_TOLERANCE) {
					selection.clearSelection();
					this.view.setSelectionRect(null);
				}
			}
			onEmptyClick(qa);
			if (listener != null) {
				listener.onToolChanged(this);
			}

		}
	}
}
