/*
 * Rubber-band selection tool. A ctrl-press toggles the hit item, and any other press clears the
 * selection. Dragging draws a rectangle from the press point and makes the selection match the
 * draggable items it touches. Release falls back to selecting the item under the pointer when
 * nothing was caught.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.HashSet;
import java.util.Set;

public class MarqueeTool extends AbstractTool {

	@Override
	public void onPress(TouchEvent qa) {
		if (qa.ctrlDown) {
			if (hitItem != null) {
				Object target = hitItem.getData();
				if (selection.isSelected(target)) {
					selection.deselect(target);
				} else {
					selection.setSelected(target, true);
				}
			}
			updateSelectionBounds();
		} else {
			selection.clearSelection();
		}
		view.invalidateView();
	}

	@Override
	public void onDrag(TouchEvent qe, Point pointDiff, Point pointDiffScene){
		// The rectangle spans the press point and the current pointer, whichever way the drag
		// goes.
		selectionBounds = view.toScreenRect(new Rect(pressPoint, qe.getPoint()));
		view.setSelectionRect(selectionBounds);
		Set<Object> targets = collectItemsInBounds();
		// Copied so the loops can change the selection while iterating; afterwards the selection
		// equals targets.
		Set<Object> currentItems = new HashSet<Object>(selection.getSelection());
		for (Object it : targets) {
			if (!currentItems.contains(it)) {
				selection.setSelected(it, true);
			}
		}
		for (Object it : currentItems) {
			if (!targets.contains(it)) {
				selection.deselect(it);
			}
		}
		view.invalidateView();
	}

	@Override
	public void onRelease(TouchEvent qe) {
		// A plain click with no drag leaves the selection empty, so the item under the release
		// point is picked instead.
		if (selection.getSelection().size() == 0) {
			LinkDecorator hitItem = view.findItemAt(qe
					.getPoint());
			if (hitItem != null) {
				selection.setSelected(hitItem.getData(), true);
			}
		}

		if(this.listener !=null) {
			this.listener.onToolFinished(this);
		}
		
		updateSelectionBounds();
		view.invalidateView();
	}
}
