/*
 * Draws and drives the row column inside a DropDownList. It keeps no state of its own and reads
 * and writes the owner's items, itemTops, indices, typedText and selecting flag. measure fills
 * itemTops, which itemAt and draw both rely on, so a layout must come before hit tests. Keys move
 * the highlight or run a typed prefix search. Enter, escape and touch up report a row to the
 * owner's selectionListener and close the balloon with showBalloon(null).
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class DropDownItems extends Widget {
	final DropDownList owner;
	
	public DropDownItems(DropDownList owner) {
		this.owner = owner;
	}
	
	@Override
	public Size measure(Size availableSize,GLPainter mm) {
		mm.setFontIndex(owner.fontSize);
		int maxWidth = 0;
		int y = 0;
		owner.itemTops = new int[owner.items.size()];
		for (int i=0;i!=owner.items.size();i++) {
			owner.itemTops[i] = y;
			Size textSize = mm.measureTextBox(owner.items.get(i));
			maxWidth = Math.max(maxWidth,textSize.width + 10);
			y+=owner.itemHeight;
		}
		// No wider than the list's pane, so the pane never lays a horizontal bar over the last row.
		return new Size(Math.min(maxWidth,availableSize.width),y);
	}
	
	public int itemAt(Point point) {
		// A row covers its top through the next row's top, both ends inclusive, so a point on a
		// boundary matches the upper row. The last row runs on downward, and a point above the
		// first row gives -1.
		for (int i=0;i!=owner.itemTops.length;i++) {
			int top = bounds.y + owner.itemTops[i];
			if (point.y >= top) {
				int bottom = i != owner.itemTops.length-1 ? bounds.y + owner.itemTops[i+1] : 1000000;
				if (point.y <= bottom) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public void draw(GLPainter mm) {
		if (needsLayout) {
			layout(mm);
		}
		
		mm.setFontIndex(owner.fontSize);
		int bottomItem = owner.items.size() - 1;
		
		for (int i=0;i <= bottomItem;i++) {

			int top = bounds.y + owner.itemTops[i];
			int bottom = top + owner.itemHeight;
			
			mm.setColor(GLColor.WHITE);	

			// Highlight wins over selection. With globalEnabled the first and last rows use top
			// and bottom artwork.
			if (owner.highlightedIndex != -1 && i == owner.highlightedIndex ) {
				if(i==0){			
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_bgfocused_top_9.png" : "artwork/ubnt_combo_bgfocused_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));									
				} else if(i==bottomItem) {
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_bgfocused_bottom_9.png" : "artwork/ubnt_combo_bgfocused_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));
				}else{	
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_bgfocused_9.png" : "artwork/ubnt_combo_bgfocused_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));
				}
				mm.setColor(owner.textColor);
			}else if(owner.selectedIndex == i){
				if(i==0){
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_selectedbg_top_9.png" : "artwork/ubnt_combo_selectedbg_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));									
				} else if(i==bottomItem) {
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_selectedbg_bottom_9.png" : "artwork/ubnt_combo_selectedbg_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));
				}else{	
					mm.drawNinePatch(globalEnabled ? "artwork/ubntnew_combo_selectedbg_9.png" : "artwork/ubnt_combo_selectedbg_9.png", new Rect(bounds.x,top,bounds.width,bottom-top));
				}									
				// A selected but not highlighted row gets selectedColor; every other row uses
				// textColor.
				mm.setColor(owner.selectedColor);
			} else{
				mm.setColor(owner.textColor);
			}
			
			mm.drawTextCenteredY(owner.items.get(i),bounds.x + 10,top,owner.itemHeight);
		}
	}
	
	@Override
	protected boolean handleEvent(Event event) {
		switch ( event.type) {
		case 10: // key down
			KeyboardEvent keyEvent = (KeyboardEvent) event;

			switch (keyEvent.keyCode) {
			case 38: // up
				owner.typedText = "";
				// With no highlight, navigation starts from selectedIndex. Up and down then stop
				// at 0 and at size-1.
				if (owner.highlightedIndex == -1) {
					owner.highlightedIndex = owner.selectedIndex;
				}
				if (owner.highlightedIndex > 0) {
					owner.highlightedIndex--;
				}
				break;
			case 40: // down
				owner.typedText = "";
				if (owner.highlightedIndex == -1) {
					owner.highlightedIndex = owner.selectedIndex;
				}
				if (owner.highlightedIndex < owner.items.size() - 1) {
					owner.highlightedIndex++;
				}
				break;
			case 36: // home
				owner.typedText = "";
				if (owner.highlightedIndex == -1) {
					owner.highlightedIndex = owner.selectedIndex;
				}
				owner.highlightedIndex = 0;
				break;
			case 35: // end
				owner.typedText = "";
				if (owner.highlightedIndex == -1) {
					owner.highlightedIndex = owner.selectedIndex;
				}
				owner.highlightedIndex = owner.items.size()-1;
				break;
			case 27: // escape
				// Escape reports the original selectedIndex and returns before relayout.
				owner.selectionListener.onItemChosen(owner.selectedIndex);
				showBalloon(null);
				return true;
			case 10: // enter
				owner.typedText = "";
				// Enter reports highlightedIndex as it stands.
				owner.selectionListener.onItemChosen(owner.highlightedIndex);
				showBalloon(null);
				break;
			default:
				// Backspace trims the buffer and searches again. Only characters that
				// checkPrintable accepts extend the buffer.
				if (keyEvent.keyCode == 8) { // backspace
					if (owner.typedText.length() > 0) {
						owner.typedText = owner.typedText.substring(0,owner.typedText.length()-1);
						owner.selectTypedPrefix();
					}
				}
				if (DropDownList.checkPrintable(owner, keyEvent.keyChar)) {
					owner.typedText += keyEvent.keyChar;
					owner.selectTypedPrefix();
					logDebug("fragment: " + owner.typedText);
				}
			}
			// Every key except escape ends here, and the event still returns false.
			relayout();
			break;
		case 20: { // touch down
			TouchEvent mouseDownEvent = (TouchEvent) event;
			int item = itemAt(mouseDownEvent.getPoint());
			// Touching a row sets both indices and starts selecting; touch up then reports that
			// row.
			if (item != -1) {
				owner.highlightedIndex = item;
				owner.selectedIndex = item;
				owner.selecting = true;
				attach();
				invalidateView();
			}
		}
		break;
		case 21: { // touch motion
			owner.typedText = "";
			// Hover updates the highlight only when no touch selection is active, and redraws only
			// if the row changed.
			if (!owner.selecting) {
				TouchEvent mouseMotionEvent = (TouchEvent) event;
				int item = itemAt(mouseMotionEvent.getPoint());
				if (item != -1) {
					int old = owner.highlightedIndex;
					owner.highlightedIndex = item;
					if (old != item) {
						invalidateView();
					}
				}
			}
		}
		break;
		case 22: // touch up
			if (owner.selecting) {
				owner.selecting = false;
				release();
				owner.selectionListener.onItemChosen(owner.selectedIndex);
				showBalloon(null);
				invalidateView();
			}
			break;
		case 27:
			setCursorType(1);
			return true;
		case 28:
			// Clears the highlight, so draw falls back to showing the selection only.
			owner.highlightedIndex = -1;
			setCursorType(0);
			invalidateView();
			return true;
		}
		return false;
	}
	
	protected void relayout() {
		markNeedsLayout();
		invalidateView();
	}
}
