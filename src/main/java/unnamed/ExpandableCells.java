/*
 * Arranges child widgets as a grid of cells, each with a title ribbon carrying maximize and close
 * buttons. Alternatively it shows one selected cell over the whole area, with the ribbons in a row
 * along the top. Each layout rebuilds the rows, slots and ribbons from the children, and layout is
 * deferred while a press or swap is running. Dragging a ribbon moves a shrinking snapshot of its
 * cell. On release, the cell under the snapshot's corner is found, both cells animate to each
 * other's places, and finishSwap exchanges them in children. The offscreen snapshot buffers are
 * static and shared by all instances.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCells extends ContainerWidget {

	private static final long ZOOM_DURATION_MS = 150;
	private static final long SWAP_DURATION_MS = 250;
	
	/**
	 * Gap between rows and columns, and the separator thickness when no line image is set.
	 */
	protected int spacing = 5;
	protected Size cellPadding = new Size(3, 3);
	/**
	 * When maximized, each ribbon starts this far before the previous one ends, so the ribbons
	 * overlap.
	 */
	protected int cellGap = 12;
	protected GLColor lineColor = GLColor.BLACK;
	protected String verticalLineImage = "artwork/shaded_line_vertical.png";
	protected String horizontalLineImage = "artwork/shaded_line_horizontal.png";
	
	/**
	 * selectedCell is non-null while a cell is maximized; focusedCell gets the active title image
	 * in grid mode.
	 */
	protected Widget selectedCell;
	protected Widget focusedCell;
	protected CellSlot focusedSlot;
	
	/**
	 * Rebuilt by each layout; cells holds one ribbon per child, in the same order as children.
	 */
	protected List<CellRow> rows = new ArrayList<CellRow>();
	protected List<ToolRibbon> cells = new ArrayList<ToolRibbon>();
	
	protected boolean pressed;
	protected boolean dragging;
	protected Point dragStart;
	protected volatile Widget draggedCell;
	protected Widget dropCell;
	protected Size dragSize;
	
	/**
	 * Start rect and current rect of the preview; x and y follow the touch, and the size follows
	 * animProgress.
	 */
	protected Point dragOrigin;
	protected Rect dragBounds = new Rect();
	protected ToolRibbon dragCell;
	protected ToolRibbon targetCell;
	
	protected float animProgress;
	
	protected boolean swapping;
	protected float animPosition;
	protected int maxCellDim;
	
	protected Transition swapFrom;
	protected Transition swapTo;
	
	/**
	 * Snapshots of the dragged cell and the drop cell, created in layout only when
	 * GLPainter.verbose is set. While they are null, gray boxes are drawn instead.
	 */
	protected static GLPainter sharedBuffer;
	protected static GLPainter sharedBuffer2;

	protected GroupListener listener;
	
	/**
	 * Ribbons are hit-tested before cell contents so that title buttons take the touch. When a
	 * cell is maximized, its ribbon is tried first because it is drawn on top. Only after all
	 * ribbons miss are the children searched through the superclass.
	 */
	@Override
	public Widget findWidgetAt(Point point) {
		if (selectedCell != null) {
			ToolRibbon holder = getSelectedRibbon();
			Widget result = holder.findWidgetAt(point); 
			if (result != null) {
				return result;
			}
			for (ToolRibbon c : cells) {
				if (c != holder) {
					Widget target = c.findWidgetAt(point);
					if (target != null) {
						return target;
					}
				}
			}
		}
		else {
			for (ToolRibbon c : cells) {
				Widget r = c.findWidgetAt(point);
				if (r != null) {
					return r;
				}
			}
		}
		return super.findWidgetAt(point);
	}
	
	/**
	 * Draws the dragged cell's snapshot scaled into dragBounds, or a dark gray box when there is
	 * no buffer, inside a nine-patch frame outset from that rect.
	 */
	public void drawBackdrop(GLPainter gfx) {
		SkinImage image = RectMath.getInstance().getPatch("artwork/black_box_9.png");
		Rect rect = dragBounds;
		gfx.setColor(GLColor.WHITE);
		
		if (sharedBuffer != null) {
			gfx.drawTextureRegion(sharedBuffer, rect.x, rect.y, rect.width, rect.height, 0, 0, draggedCell.getBounds().width, draggedCell.getBounds().height);
		}
		else {
			gfx.setColor(GLColor.DARK_GRAY);
			gfx.fillRectFromClip(rect);
		}
		gfx.setColor(GLColor.WHITE);
		gfx.drawNinePatch("artwork/black_box_9.png", image.outset(dragBounds));
	}
	
	/**
	 * Interpolates linearly from t.start to t.end by animPosition; for example, x going from 0 to
	 * 200 at 0.25 gives 50. It draws the snapshot at the given alpha, then moves the ribbon along
	 * with it, offset by cellPadding.
	 */
	public void drawTransition(Transition t, GLPainter gfx, float alpha) {
		
		float w  = (float)t.start.width + ((float)t.end.width - (float)t.start.width) * animPosition;
		float h = (float)t.start.height + ((float)t.end.height - (float)t.start.height) * animPosition;
		float x  = (float)t.start.x + ((float)t.end.x - (float)t.start.x) * animPosition;
		float y = (float)t.start.y + ((float)t.end.y - (float)t.start.y) * animPosition;
		Rect rect = new Rect((int)x, (int)y, (int)w, (int)h);
		SkinImage image = RectMath.getInstance().getPatch("artwork/black_box_9.png");
		gfx.setColorRgba(1, 1, 1, alpha);
		
		if (t.texture != null) {
			gfx.drawTextureRegion(t.texture, rect.x, rect.y, rect.width, rect.height, 0, 0, t.size.width, t.size.height);
		}
		else {
			gfx.setColor(GLColor.DARK_GRAY);
			gfx.fillRectFromClip(rect);
		}
		gfx.setColor(GLColor.WHITE);
		gfx.drawNinePatch("artwork/black_box_9.png", image.outset(rect));
		
		if (t.cell != null) {
			t.cell.bounds.x = (int)x + cellPadding.width;
			t.cell.bounds.y = (int)y + cellPadding.height;
			t.cell.layout(gfx);
			t.cell.draw(gfx);
		}
	}
	
	@Override
	public void draw(GLPainter gfx) {
		if (needsLayout) {
			layout(gfx);
		}

		// A lone child has no ribbons, so it is drawn plainly.
		if (children.size() == 1) {
			super.draw(gfx);
			return;
		}
		
		if (selectedCell != null) {
			selectedCell.draw(gfx);
		}
		else {
			drawChildren(gfx);
		}
		
		// The selected ribbon is drawn last so it sits on top of the overlapping row.
		if (selectedCell != null) {
			ToolRibbon holder = this.getSelectedRibbon();
			for (ToolRibbon r : cells) {
				if (r != holder) {
					r.draw(gfx);
				}
			}
			holder.draw(gfx);
		}
		else {
			for (ToolRibbon cell : cells) {
				// The two swapping ribbons are drawn by drawTransition instead.
				if (swapping) {
					if (cell != dragCell && cell != targetCell) {
						cell.draw(gfx);
					}
				}
				else {
					cell.draw(gfx);
				}
			}
	
			gfx.setColor(GLColor.WHITE);
			int lineHeight = horizontalLineImage != null ? gfx.measureLabel(horizontalLineImage).height : spacing;
			
			for (CellRow row : rows) {
				// The horizontal line sits in the spacing band that is included at the bottom of
				// each non-last row.
				if (row.spaced && horizontalLineImage != null) {
					Rect b = row.bounds;
					gfx.drawLabelBox(horizontalLineImage, b.x, b.getBottom() - spacing, b.width, lineHeight);
				}
			}

			int lineWidth = verticalLineImage != null ? gfx.measureLabel(verticalLineImage).width : spacing;
			
			for (int i = 0; i != rows.size(); i++) {
				CellRow row = rows.get(i);
				for (int j = 0; j != row.slots.size(); j++) {
					CellSlot slot = row.slots.get(j);
					if (slot.spaced) {
						Rect b = slot.bounds;
						// Vertical lines in spaced rows extend through the row gap so they meet
						// the horizontal line.
						int h = row.spaced ? b.height + spacing : b.height;
						
						if (verticalLineImage != null) {
							gfx.drawLabelBox(verticalLineImage, b.getRight(), b.y, lineWidth, h);
						}
						else {
							gfx.setColor(lineColor);
							gfx.fillRect(b.getRight(), b.y, spacing, h);
						}
					}
				}
			}
			
			if (dragging && !swapping) {
				this.drawBackdrop(gfx);
			}
			if (swapping) {
				if (dropCell != draggedCell) {
					drawTransition(swapTo, gfx, 0.7f);
				}
				drawTransition(swapFrom, gfx, 1);
			}
			if (dragCell != null && !swapping) {
				dragCell.draw(gfx);
			}
		}
	}
	
	/**
	 * Each ribbon stores its cell as layout data; returns null when none matches, as before the
	 * first layout.
	 */
	public ToolRibbon getSelectedRibbon() {
		for (ToolRibbon c : cells) {
			Widget z = (Widget)c.getLayoutData();
			if (z == this.selectedCell) {
				return c;
			}
		}
		return null;
	}
	
	public ToolRibbon findCellFor(Widget w) {
		for (ToolRibbon c : cells) {
			Widget z = (Widget)c.getLayoutData();
			if (z == w) {
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Returns null in maximized mode, because layout builds no rows there.
	 */
	protected CellSlot findSlotFor(Widget w) {
		for (CellRow row : rows) {
			for (CellSlot slot : row.slots) {
				if (slot.cell == w) {
					return slot;
				}
			}
		}
		return null;
	}
	
	/**
	 * Passing null leaves maximized mode, keeping the previously maximized cell focused and
	 * re-enabling all children; passing a widget maximizes that widget. Either change takes effect
	 * at the next layout.
	 */
	public void selectCell(Widget w) {
		if (w == null) {
			if (selectedCell != null) {
				focusedCell = selectedCell;
			}
			selectedCell = null;
			for (Widget child : children) {
				child.setEnabled(true);
			}
		}
		else {
			focusedCell = w;
			selectedCell = w;
		}
		markNeedsLayout();
	}
	
	@Override
	public void layout(GLPainter gfx) {
		// Rebuilding now would replace the ribbons and slots that a running gesture refers to.
		// Returning before needsLayout is cleared lets draw retry later.
		if (pressed || swapping) return;
		needsLayout = false;

		cells.clear();
		rows.clear();
		
		if (focusedCell == null) {
			focusedCell = children.get(0);
		}
		
		// A lone child fills the bounds with no ribbon, and maximized mode is dropped.
		if (children.size() == 1) {
			selectedCell = null;
			focusedCell.setBounds(new Rect(bounds));
			focusedCell.layout(gfx);
			return;
		}
		
		for (Widget c : children) {
			this.addRibbonCell(c);
		}

		// Other children are disabled so that only the maximized cell, which gets the full bounds,
		// takes input.
		if (selectedCell != null) {
			for (Widget child : children) {
				if (child != selectedCell) {
					child.setEnabled(false);
				}
			}
			selectedCell.setEnabled(true);
			selectedCell.setBounds(new Rect(bounds));
			selectedCell.layout(gfx);
			
			int x = bounds.x + cellPadding.width;
			int y = bounds.y + cellPadding.height;

			for (ToolRibbon tool : cells) {
				Size s = tool.measure(null, gfx);
				tool.setBounds(new Rect(x, y, s.width, s.height));
				tool.layout(gfx);
				x += s.width - cellGap;
			}
				
			return;
		}
		
		// The arguments are rows, columns and last-row columns, so 8 children give 3, 3, 2.
		// Otherwise, rows is the floor of the square root and the last row takes the rest. For
		// example, 7 children give 2 rows of 3, with 7 - 3 = 4 in the last row.
		int count = this.children.size();
		switch (count) {
		case 8:
			layoutRows(3, 3, 2, gfx);
			break;
		case 3:
			layoutRows(2, 1, 2, gfx);
			break;
		case 2:
			layoutRows(2, 1, 1, gfx);
			break;
		case 1:
			layoutRows(1, 1, 1, gfx);
			break;
		default:
			int rc = (int)Math.floor(Math.sqrt(count));
			int cc = count / rc;
			layoutRows(rc, cc, count - cc * (rc - 1), gfx);
			break;
			
			
		}
		
		for (Widget c : children) {
			c.layout(gfx);
		}
		
		int max = 0;
		for (Widget c : children) {
			max = Math.max(max, Math.max(c.getBounds().width, c.getBounds().height));
		}
		
		maxCellDim = max;
		
		// Buffers are replaced only when they are narrower than the largest cell. The old ones are
		// released first, and the context is made current again after creation.
		if (GLPainter.verbose) {
			if (sharedBuffer == null || sharedBuffer.getWidth() < maxCellDim) {
				if (sharedBuffer != null) {
					sharedBuffer.destroyIfOffscreen();
					sharedBuffer2.destroyIfOffscreen();
				}
				long time = System.currentTimeMillis();
				logDebug("CREATING BUFFFERS for " + maxCellDim);
				sharedBuffer = GLPainter.createOffscreen(maxCellDim, maxCellDim);
				sharedBuffer2 = GLPainter.createOffscreen(maxCellDim, maxCellDim);
				logDebug("created in " + (System.currentTimeMillis() - time));
				gfx.makeContextCurrent();
			}
		}
	}
	
	protected void indexInParent() {
		
	}
	
	protected void onDrag(TouchEvent e) {
		if (swapping) {
			return;
		}
		if (!dragging) {
			// Dragging begins once the x plus y distance reaches 4, for example 3 across and 1
			// down; the cell is then disabled.
			int dx = Math.abs(dragStart.x - e.mouseX);
			int dy = Math.abs(dragStart.y - e.mouseY);
			if (dx + dy >= 4) {
				dragging = true;
				draggedCell.setEnabled(false);
				invalidateView();
			}
		}
		else {
			moveDrag(e);
			// The ribbon follows the preview's corner, offset by cellPadding.
			Rect b = dragCell.getBounds();
			b.x = dragBounds.x + cellPadding.width;
			b.y = dragBounds.y + cellPadding.height;
			dragCell.markNeedsLayout();
			invalidateView();
		}
	}
	
	/**
	 * Builds two transitions: the preview flies from dragBounds to the drop cell's place, and the
	 * drop cell flies to the dragged cell's place, each with its own snapshot and ribbon. It then
	 * starts the animation that drives animPosition.
	 */
	protected void beginSwap() {
		swapping = true;
		animPosition = 0;
		swapFrom = new Transition();
		swapFrom.start = new Rect(dragBounds);
		swapFrom.end = new Rect(dropCell.getBounds());
		swapFrom.size = new Size(draggedCell.getBounds().width, draggedCell.getBounds().height);
		swapFrom.texture = sharedBuffer;
		swapFrom.cell = dragCell;
		
		if (sharedBuffer2 != null) {
			dropCell.paint(sharedBuffer2);
		}
		
		swapTo = new Transition();
		swapTo.start = new Rect(dropCell.bounds);
		swapTo.end = new Rect(draggedCell.getBounds());
		swapTo.size = new Size(dropCell.getBounds().width, dropCell.getBounds().height);
		swapTo.texture = sharedBuffer2;
		swapTo.cell = findCellFor(dropCell);
		
		dropCell.setEnabled(false);
		targetCell = findCellFor(dropCell);
		
		AnimationManager.startAnimation(new SwapAnimListener(this), SWAP_DURATION_MS, 0, 10);
	}
	
	/**
	 * Runs after the swap animation: exchanges the two cells in children, clears drag and swap
	 * state, re-enables all children and notifies the listener. Clearing pressed and swapping is
	 * what lets layout run again.
	 */
	protected void finishSwap() {
		setVsync(false);
		
		int dragIndex = children.indexOf(draggedCell);
		int dropIndex = children.indexOf(dropCell);
		if (dragIndex == -1 || dropIndex == -1) {
			logDebug("-----------------oooops_g" + dropCell);
		}
		else {
			children.set(dragIndex, dropCell);
			children.set(dropIndex, draggedCell);
		}
		
		markNeedsLayout();
		swapping = false;
		swapFrom = null;
		swapTo = null;
		pressed = false;
		dragging = false;
		
		if (dropCell != null) {
			dropCell.setEnabled(true);
			dropCell.markNeedsLayout();
		}
		if (draggedCell != null) {
			draggedCell.setEnabled(true);
			draggedCell.markNeedsLayout();
		}
		
		this.setFocusedWidget(null);
		
		dragCell = null;
		draggedCell = null;
		dropCell = null;
		
		for (Widget child : children) {
			child.setEnabled(true);
		}
		
		if (listener != null) {
			listener.onCellsSwapped();
		}
		invalidateView();
	}
	
	protected void endDrag() {
		// The drop target is the first other child whose bounds contain the preview's top-left
		// corner. If there is none, the cell swaps with itself and just animates back.
		Point center = new Point(dragBounds.x, dragBounds.y);
		dropCell = null;
		for (Widget child : children) {
			if (child.getBounds().contains(center) && child != draggedCell) {
				dropCell = child;
				break;
			}
		}
		if (dropCell == null) {
			dropCell = draggedCell;
		}
		
		beginSwap();
	}
	
	/**
	 * Interpolates the preview size from the full cell size toward dragSize; for example, width
	 * 300 going to 200 at 0.5 gives 250.
	 */
	protected void updateDragSize() {
		float sx = draggedCell.getBounds().width;
		float sy = draggedCell.getBounds().height;
		float ex = dragSize.width;
		float ey = dragSize.height;
		float x = sx + (ex - sx) * animProgress;
		float y = sy + (ey - sy) * animProgress;

		dragBounds.width = (int)x;
		dragBounds.height = (int)y;
	}
	
	/**
	 * Keeps the preview's offset from the touch: the origin plus the movement since the press.
	 */
	protected void moveDrag(TouchEvent e) {
		Point p = e.getPoint().minus(dragStart).plus(dragOrigin);
		dragBounds.x = p.x;
		dragBounds.y = p.y;
		
		updateDragSize();
	}
	
	protected void startZoomAnimation() {
		AnimationManager.startAnimation(new ZoomTickListener(this), ZOOM_DURATION_MS, 0, 10);
	}
	
	/**
	 * Wraps w in a ribbon titled by w's layout data, which must be a String. It then stores w
	 * itself as the ribbon's layout data so the lookups can find it.
	 */
	protected ToolRibbon addRibbonCell(final Widget w) {
		ToolRibbon cell = new CellTouchHandler(this, w);
		cell.setParent(this);
		cell.setGap(4);
		String title = (String)w.getLayoutData();
		CellLabel label = new CellLabel(this, title);
		cell.addChild(label);
		cell.setLayoutData(w);
		if (selectedCell != null) {
			cell.setRibbonImage(w == selectedCell ? "artwork/cell_title_active.png" : "artwork/cell_title_inactive.png");
		}
		else {
			cell.setRibbonImage(w == focusedCell ? "artwork/cell_title_active.png" : "artwork/cell_title_inactive.png");
		}
		this.cells.add(cell);
		
		// Buttons go on every ribbon in grid mode, but only on the selected ribbon when a cell is
		// maximized. In that case, the maximize button shows the matrix icon and restores the
		// grid.
		if (selectedCell == null || (selectedCell != null && w == selectedCell)) {
			SmallPinButton maximize = new SmallPinButton(null, new MaximizeAction(this, w));
			SmallPinButton close = new SmallPinButton(null, new CloseCellAction(this, w));
			
			maximize.setPinImages(selectedCell == null ? "artwork/cell_icon_maximize.png" : "artwork/cell_icon_matrix.png");
			close.setPinImages("artwork/cell_icon_close.png");
			
			maximize.setPinOffset(1);
			close.setPinOffset(1);
			
			cell.addChild(maximize);
			cell.addChild(close);
		}
		
		return cell;
	}
	
	/**
	 * Rows share the height evenly after spacing, with the last row taking the leftover; columns
	 * split the width the same way. For example, height 400 with 3 rows and spacing 5 gives (400 -
	 * 10) / 3 = 130, and the last row is 400 - 270 = 130.
	 */
	protected void layoutRows(int rows, int cols, int lastRowCols, GLPainter gfx) {
		int y = bounds.y;
		int h = rows == 1 ? 0 : rows - 1;
		int ch = (bounds.height - h * spacing) / rows;
		
		int k = 0;
		
		for (int i = 0; i != rows; i++) {
			CellRow row = new CellRow();
			this.rows.add(row);
			row.spaced = i != rows - 1;
			if (i == rows - 1) {
				ch = bounds.getBottom() - y;
			}
			row.bounds = new Rect(bounds.x, y, bounds.width, i == rows - 1 ? ch : ch + spacing);

			int colCount = i == rows - 1 ? lastRowCols : cols;
			int w = colCount == 1 ? 0 : colCount - 1;
			int cw = (bounds.width - w * spacing) / colCount;
			int x = bounds.x;

			for (int j = 0; j != colCount; j++) {
				CellSlot slot = new CellSlot();
				row.slots.add(slot);
				slot.row = row;
				slot.bounds = new Rect(x, y, cw, ch);
				// k walks children and cells together, so the column counts must add up to the
				// child count.
				slot.control = this.cells.get(k);
				slot.cell = this.children.get(k);
				++k;
				slot.cell.setBounds(new Rect(slot.bounds));
				slot.spaced = j != colCount - 1;
				
				Size s = slot.control.measure(null, gfx);
				slot.control.setBounds(new Rect(x + cellPadding.width, y + cellPadding.height, s.width, s.height));
				slot.control.layout(gfx);
				if (focusedCell == slot.cell) {
					focusedSlot = slot;
				}
				x += cw + spacing;
			}
			y += ch + spacing;
		}
	}
	
	public void setFocus(Widget focus) {
		this.focusedCell = focus;
	}
	
	public Widget getFocusedCell() {
		return this.focusedCell;
	}

	public GroupListener getListener() {
		return listener;
	}

	public void setListener(GroupListener listener) {
		this.listener = listener;
	}

}
