/*
 * Title ribbon for one cell that turns touches into the group's drag-and-swap gesture. In grid
 * mode, a press records drag state on the group, snapshots the cell and starts the zoom animation.
 * Moves then go to onDrag, and the release goes to endDrag. When a cell is maximized, a press on
 * another ribbon only selects that ribbon's cell.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class CellTouchHandler extends ToolRibbon {
	
	final Widget cell;
	final ExpandableCells owner;
	
	CellTouchHandler(ExpandableCells cells, Widget widget) {
		owner = cells;
		cell = widget;
	}
	
	@Override
	protected boolean handleEvent(Event event) {
		switch (event.type) {
	    case 20: // touch pressed
	        if (owner.selectedCell != null) {
	        	ToolRibbon holder = owner.getSelectedRibbon();
		    	if (holder != this) {
		    		owner.selectCell((Widget)this.getLayoutData());
		    		this.refreshFocus();
		    	}
		    	break;
	        }
	        setVsync(true);
			TouchEvent e = (TouchEvent)event;
	        owner.pressed = true;
	        owner.dragging = false;
	        owner.draggedCell = cell;
	        owner.dragStart = e.getPoint();
	        owner.focusedCell = cell;
	        CellSlot slot = owner.findSlotFor(cell);
	        owner.dragOrigin = new Point(slot.bounds.x, slot.bounds.y);
	        owner.animProgress = 0;
	        // The preview shrinks to two thirds of the slot, so a 300 by 210 slot gives a 200 by
	        // 140 preview.
	        owner.dragSize = new Size(slot.bounds.width * 2 / 3, slot.bounds.height * 2 / 3);
	        owner.dragCell = owner.findCellFor(cell);
	        // This is the snapshot that drawBackdrop shows while dragging; the buffer may be null.
	        if (ExpandableCells.sharedBuffer != null) {
	        	owner.draggedCell.paint(ExpandableCells.sharedBuffer);
	        }
	        // The touch equals dragStart at this point, so this call puts dragBounds at the slot
	        // origin.
	        owner.moveDrag(e);
	        this.attach();
	        owner.startZoomAnimation();
	        this.refreshFocus();
	        break;
	    case 21: // touch moved
	        if (owner.pressed) {
		    	owner.onDrag((TouchEvent)event);
		    }
	        break;
	    
	    case 22: // touch released
	        
	        if (owner.pressed) {
	        	this.release();
		    	owner.endDrag();
	           owner.pressed = false;
	        }
	        break;
	    case 27: // hover entered
	    	this.setCursorType(1);
	    	break;
	    case 28: // hover exited
	    	this.setCursorType(0);
	    	break;
	    }
		return true;
	}
}
