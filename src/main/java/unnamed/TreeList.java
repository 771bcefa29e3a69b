/*
 * Shows a tree data model as a multi-column list with a header, drawing through a GLPainter and
 * scrolling through a ScrollPane it owns. The model's items are flattened into the rows list of
 * TreeRow entries in display order, and cellsByItem maps each item to its row so that selection,
 * focus and expansion can find it. Expanding inserts the children's rows after the parent and
 * collapsing removes the contiguous block below it; both keep each row's index and rowY in step
 * with its position. Mouse and key events change selectedItems and focusedItem, resize, move or
 * sort columns, and report to TreeListListener objects. Layout must run before drawing, because it
 * creates the scroll pane, measures the expand icon and builds rows; several entry points also
 * rebuild the top-level rows themselves when rows is empty.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeList extends ContainerWidget implements AnimationTickListener {
	
	/**
	 * Chosen once when the class is initialised, as a static final field, so later changes to
	 * globalEnabled do not change the colour of branch lines.
	 */
	public static final GLColor lineColor = globalEnabled ? new GLColor(0.8f,0.8f,0.8f) : new GLColor(0.5f,0.5f,0.5f); 

	public static final GLColor checkboxColor = new GLColor(0.8f,0.8f,0.8f);
	
	/**
	 * Besides the icon box width, this is the indentation per tree level and the width of each
	 * branch slot in drawTreeBranch and getCellX.
	 */
	public static final int ICON_SIZE = 25;
	
	public static final int DEFAULT_ROW_HEIGHT = 25;
	
	public static final int DEFAULT_PADDING = 5;
	
	/**
	 * Also the width of the grab zone at a header cell's edges in handleMousePress, and the extra
	 * height that measure adds in auto-width mode.
	 */
	public static final int SCROLL_MARGIN = 10;
	
	public static final int TEXT_MARGIN = 7;
	
	protected static final int LINE_FIRST = 1;
	protected static final int LINE_MID = 2;
	protected static final int LINE_LAST = 3;
	
	/**
	 * An entry can outlive its row, because removeRange only clears the row's index; code that
	 * needs a shown row checks hasIndex(). collapseItem, removeItem and the rebuild paths are what
	 * drop entries.
	 */
	protected Map<Object, TreeRow> cellsByItem = new HashMap<Object, TreeRow>();
	
	/**
	 * Rows in display order: rows.get(i).index is i and rowY is i * rowHeight, kept true by
	 * reindexFrom and updateRowRange after each insert or removal.
	 */
	protected RangeList<TreeRow> rows = new RangeList<TreeRow>(this);
	
	protected List<ColumnDef> columns = new ArrayList<ColumnDef>();
	
	protected Object focusedItem = null;
	
	/**
	 * Declared as HashSet but built as a LinkedHashSet, so iteration follows the order in which
	 * items were selected.
	 */
	protected HashSet<Object> selectedItems = new LinkedHashSet<Object>();
	
	protected TreeDataModel model;
	
	protected int textGap = DEFAULT_PADDING;
	protected int rowHeight = DEFAULT_ROW_HEIGHT;
	/**
	 * Copied from rowHeight when the object is built; setRowHeight later does not change it.
	 */
	protected int headerHeight = rowHeight;
	protected Point scrollOffset = new Point(0, 0);
	protected GLColor selectionColor = new GLColor(0f, 0f, 0.6f);
	
	protected String expandedIconPath = Widget.globalEnabled ? "artwork/arrow_down.png" : "artwork/tree_item_expanded.png";
	protected String collapsedIconPath = Widget.globalEnabled ? "artwork/arrow_right.png" : "artwork/tree_item_collapsed.png";
	
	protected String headerImage = null;
	protected String selectionImage = "artwork/ubnt_selrow_bg.png";
	protected String focusImage = null;
	
	protected GLColor gridColor = new GLColor(0.7f, 0.7f, 0.7f);
	
	protected GLColor headerColor = GLColor.fromRgb(0x00eaeaea);
	protected GLColor hoverColor = GLColor.fromRgb(0x00fafafa);
	
	protected GLColor darkColor = new GLColor(0f, 0f, 0f);
	protected GLColor lightColor = new GLColor(1f, 1f, 1f);
	protected GLColor textColor = GLColor.BLACK;
	
	protected GLColor evenRowColor = new GLColor(1f, 1f, 1f, 1f);
	
	protected GLColor oddRowColor = globalEnabled ? GLColor.fromRgb(0xf5f5f5) : GLColor.fromRgb(0x00eaeaea); 
	
	protected String sortAscIcon = "artwork/ubnt_sort_asc.png";
	protected String sortDescIcon = "artwork/ubnt_sort_desc.png";
	protected String sortIcon = "artwork/ubnt_sort.png";
	
	/**
	 * Measured from the collapsed icon on the first layout and null before it; getCellX,
	 * isOverExpandIcon and drawTreeBranch read its width, so they need a layout first.
	 */
	protected Size expandIconSize;
	
	protected boolean frozenColumn = false;
	
	// state
	protected ScrollPane scrollPane;
	/**
	 * Child of the scroll pane whose node size, set in layout, is the scrollable content size.
	 */
	protected NodeHolder scrollListener;
	
	/**
	 * Recomputed on every draw as the on-screen top-left of row 0 after scrolling, so a row's
	 * screen y is headerOrigin.y + rowY.
	 */
	protected Point headerOrigin;
	
	protected boolean dragging;
	
	/**
	 * Snapshot taken at press time; handleDrag measures every move from pressPoint and the start
	 * order and width, so each move sets the result from the start values rather than adding to
	 * the previous move.
	 */
	protected Point pressPoint;
	protected int dragStartPos;
	protected int dragStartSize;
	/**
	 * 1 moves a column or, as a click, sorts by it; 2 resizes a column; 3 is a press on an expand
	 * icon that toggles the row on release. finishDrag sets it to 0.
	 */
	protected int dragMode = 1;
	
	protected ColumnDef draggedColumn;
	protected TreeRow pressedCell;
	protected int animationTick;
	/**
	 * needsRepaint is raised during painting when a column renderer accepts a row; pendingNotify
	 * records whether the list is registered with AnimationManager, and draw keeps the two in
	 * step.
	 */
	protected boolean needsRepaint, pendingNotify;
	
	protected boolean autoWidth;
	
	protected boolean selectable = true; 
	protected boolean resizable = true;
	protected boolean sortable = true;
	protected boolean showHeader = true;
	protected boolean solidRows = false;
	
	protected int cursorState = 0;
	
	protected int fontIndex = 2;
	protected int lineWidth = 2;
	
	/**
	 * scrollToSelection is consumed by the next layout, which then scrolls the focused row into
	 * view.
	 */
	protected boolean scrollToSelection, multiSelect = true;
	/**
	 * Set when toggleAndSelect expands a row; the next layout first scrolls so that this row's top
	 * is in view, then clears it.
	 */
	protected TreeRow scrollTarget;
	protected boolean autoScrollBottom = false;
	/**
	 * Tree mode: level, line mask and connection type are computed only when this is set, and
	 * drawTreeBranch uses them for indentation and lines.
	 */
	protected boolean hasExpandIcons = false;
	/** When false, the single top item of the model gets no row and its children are the top level. */
	protected boolean rootVisible = true;
	
	/**
	 * Items to expand when buildRows next runs; buildRows clears the list afterwards.
	 */
	protected List<Object> pendingExpand;
	
	protected List<TreeListListener> listeners = new ArrayList<TreeListListener>();
	/**
	 * Compared with the sum of horizontal and vertical distance from the press point; below it a
	 * header press counts as a click.
	 */
	private static final int DRAG_THRESHOLD = 5;
	private static final int MIN_COLUMN_WIDTH = 20;
	
	private boolean showGridLines = false;
	
	protected String token;
	/**
	 * -1 means unset; otherwise measure reports this width in auto-width mode instead of the
	 * column sum.
	 */
	protected int fixedWidth = -1;
	
	public TreeList() {
	}
	
	@Override
	public boolean isModal() {
		return true;
	}
	
	public TreeList(TreeDataModel model) {
		this.model = model;
	}
	
	public boolean isDragging() {
		return dragging || (scrollPane != null && scrollPane.isDragging());
	}
	
	/**
	 * Unlike resetCells this also drops the columns and the model, so setModel must be called
	 * before the next layout, which calls model.reset().
	 */
	public void clearCache() {
		rows.clear();
		columns.clear();
		cellsByItem.clear();
		selectedItems.clear();
		model = null;
		focusedItem = null;
	}
	
	/**
	 * Keeps the model and columns; the next paint finds rows empty and rebuilds only the top
	 * level, so all expansion is lost.
	 */
	public void resetCells() {
		rows.clear();
		cellsByItem.clear();
		selectedItems.clear();
		focusedItem = null;
	}
	
	public void resetScroll() {
		if(scrollPane != null) {
			scrollPane.setScrollOffset(new Point(0, 0));
		}
	}
	
	@Override
	public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
		// Only stores the elapsed time so that renderers can read it through getAnimationTick.
		animationTick = elapsedMillis;
	}
	
	public List<TreeRow> getRows() {
		return rows;
	}
	
	protected void paintColumnExtras(ColumnDef col, GLPainter painter) {
	}
	
	/**
	 * Paints the selection image across the strip right of the last column, so a selected row's
	 * highlight reaches the list's right edge.
	 */
	private void paintEmptyRows(GLPainter painter) {
		ColumnDef lastCol = getLastColumn();
		if(lastCol == null) return;
		// The extra pixel leaves the last column's right grid line uncovered.
		int leftPos = getColumnX(lastCol) + lastCol.width + 1;
		int width = bounds.getRight() - leftPos;
		if(width < 0) return;
		Rect savedClip = painter.getClipRect();
		painter.intersectClip(new Rect(scrollPane.getViewport()));
		
		// Index of the first row that can be visible: headerOrigin.y already subtracts the scroll
		// offset, so this is scrollOffset.y / rowHeight. With an offset of 60 and rows of 25 it is
		// 2, which skips rows 0 and 1.
		int start = (bounds.y + headerHeight - headerOrigin.y) / rowHeight;
		
		TreeRow focused = focusedItem != null && getSelectedWidget() == this ? cellsByItem.get(focusedItem) : null;
		
		for(int i = start; i < rows.size(); ++i) {
			TreeRow row = rows.get(i);
			int itemY = headerOrigin.y + row.rowY;
			int itemBottom = itemY + rowHeight;
			// Rows are in ascending y, so the first row starting below the list ends the loop;
			// rows wholly above the header are skipped, while a partly visible first row is still
			// painted.
			if(itemY > bounds.getBottom()) break;
			if(itemBottom < bounds.y + headerHeight) continue;
			
			Rect cellRect = new Rect(leftPos, itemY, width, rowHeight);
			if(selectedItems.contains(row.node)) {
				painter.setColor(GLColor.WHITE);
				String image = row == focused && focusImage != null ? focusImage : selectionImage;
				painter.drawLabelInRect(image, cellRect);
			}
			painter.setColor(gridColor);
			
			if(draggedColumn == null && solidRows) {
			}
		}
		if(savedClip != null) {
			painter.restoreClip(savedClip);
		}
	}
	
	/**
	 * Paints one column's cells for the visible rows, each clipped to its cell, using the column
	 * renderer when one is set and the default branch, icon and text drawing otherwise. frozen
	 * clips to the scroll viewport so that scrolled columns do not paint over the unscrolled first
	 * column; the dragged column's clip starts at the list's left edge instead.
	 */
	public void paintColumn(ColumnDef col, GLPainter painter, boolean frozen) {
		int x = getColumnX(col);
		// Columns scrolled wholly out of the list and zero-width columns paint nothing.
		if(x > bounds.getRight() || x + col.width < bounds.x) return;
		if(col.width < 1) return;
		Rect savedClip = null;
		if(frozen) {
			savedClip = painter.getClipRect();
			if(col == draggedColumn) {
				int bottom = scrollPane.getViewport().getBottom();
				int right = scrollPane.getViewport().getRight();
				painter.intersectClip(new Rect(bounds.x, bounds.y + headerHeight, right - bounds.x, bottom - (bounds.y + headerHeight)));
			} else {
				painter.intersectClip(new Rect(scrollPane.getViewport()));
			}
		} else {
			// On the unfrozen path each column is clipped to its own strip below the header, one
			// pixel wider so that its right grid line is kept.
			if((col.span == 0 && frozenColumn) || !frozenColumn) {
				savedClip = painter.getClipRect();
				painter.intersectClip(new Rect(x, bounds.y + headerHeight, col.width + 1, bounds.height - headerHeight));
			}
		}
		
		if(draggedColumn != null) {
			paintColumnExtras(col, painter);
		}
		
		int start = (bounds.y + headerHeight - headerOrigin.y) / rowHeight;
		
		TreeRow focused = focusedItem != null && getSelectedWidget() == this ? cellsByItem.get(focusedItem) : null;
		int top = bounds.y + headerHeight;
		
		for(int i = start; i < rows.size(); ++i) {
			TreeRow row = rows.get(i);
			int itemY = headerOrigin.y + row.rowY;
			int itemBottom = itemY + rowHeight;
			if(itemY > bounds.getBottom()) break;
			if(itemBottom < top) continue;
			int fx = getColumnX(col);
			Rect cellRect = new Rect(fx, itemY, col.width, rowHeight);
			
			if(selectedItems.contains(row.node)) {
				painter.setColor(GLColor.WHITE);
				
				String image = row == focused && focusImage != null ? focusImage : selectionImage;
				painter.drawLabelInRect(image, cellRect);
			}
			Rect savedCellClip = painter.getClipRect();
			painter.intersectClip(cellRect);
			if(col.renderer != null) {
				col.renderer.render(row, col, this, painter, fx, itemY);
				// A renderer that accepts the row asks for another frame; draw uses needsRepaint
				// to keep the list registered for animation ticks.
				if(col.renderer.accepts(row)) {
					needsRepaint = true;
				}
			} else {
				// Each step returns the x where the next part starts: the branch slot, then the
				// icon box plus textGap, then the text.
				fx = drawTreeBranch(painter, col, row, fx, itemY);
				fx = drawCellIcon(painter, col, row, fx, itemY);
				fx = drawCellText(painter, col, row, fx, itemY);
			}
			
			painter.restoreClip(savedCellClip);
			painter.setColor(gridColor);
			if(showGridLines && solidRows) painter.strokeRectCoords(cellRect.x, cellRect.y, col.width, rowHeight);
		}
		if(savedClip != null) {
			painter.restoreClip(savedClip);
		}
	}
	
	/**
	 * Draws the branch and icon only and returns the x where text would start.
	 */
	public int drawCell(TreeRow row, ColumnDef col, int x, int y, GLPainter painter) {
		x = drawTreeBranch(painter, col, row, x, y);
		x = drawCellIcon(painter, col, row, x, y);
		return x;
	}
	
	public int drawCellWithIcon(TreeRow row, ColumnDef col, int x, int y, GLPainter painter) {
		x = drawTreeBranch(painter, col, row, x, y);
		x = drawCellIcon(painter, col, row, x, y);
		x = drawCellText(painter, col, row, x, y);
		return x;
	}
	
	public int drawCellText(GLPainter painter, ColumnDef col, TreeRow row, int x, int y) {
		// A checked column draws its text with the next font index.
		painter.setFontIndex(col.checked ? fontIndex + 1 : fontIndex);
		String value = formatCellValue(row, col);
		
		painter.setColor(textColor);
		// Text is centred vertically in the row and raised by one pixel; x is returned unchanged,
		// so the text width is not added.
		painter.drawTextCenteredY(value, x, y - 1, rowHeight);
		
		return x;
	}
	
	/**
	 * A column with an editor formats the model's raw property value and gives an empty string for
	 * null; other columns take the model's text directly.
	 */
	public String formatCellValue(TreeRow row, ColumnDef col) {
		if(col.editor != null) {
			Object prop = model.getProperty(row.node, col.property);
			return prop != null ? col.editor.formatValue(prop) : "";
		} else {
			return model.getText(row.node, col.property);
		}
	}
	
	public String getCellLabel(TreeRow row, ColumnDef col) {
		return col.enabled ? model.getIcon(row.node, col.property) : null;
	}
	
	/**
	 * The icon is centred in an ICON_SIZE box two pixels in from x and centred in the row; a
	 * 16-wide icon at x = 100 is drawn at 106. x advances, by ICON_SIZE + textGap, only when an
	 * icon exists.
	 */
	public int drawCellIcon(GLPainter painter, ColumnDef col, TreeRow row, int x, int y) {
		String icon = col.enabled ? model.getIcon(row.node, col.property) : null;
		if(icon != null) {
			Size iconSize = painter.measureLabel(icon);
			painter.setColor(GLColor.WHITE);
			
			painter.drawLabel(icon, x + 2 + (ICON_SIZE - iconSize.width) / 2, y + (rowHeight - iconSize.height) / 2);
			x += ICON_SIZE + textGap;
		}
		return x;
	}
	
	protected void paintDraggedColumn(GLPainter painter) {
		int x = getColumnX(draggedColumn);
		paintStripes(painter, x, draggedColumn.width);
	}
	
	protected void paintBody(GLPainter painter) {
		paintStripes(painter, bounds.x, bounds.width);
	}
	
	/**
	 * With solidRows one fill covers the row area. Otherwise rows alternate colours and are
	 * clipped to the area below the header, so a partly scrolled row does not paint over the
	 * header.
	 */
	protected void paintStripes(GLPainter painter, int x, int width) {
		if(solidRows) {
			painter.setColor(evenRowColor);
			painter.fillRect(x, bounds.y + headerHeight, width, bounds.height - headerHeight);
			return;
		}
		int start = (bounds.y + headerHeight - headerOrigin.y) / rowHeight;
		
		TreeRow focused = focusedItem != null && getSelectedWidget() == this ? cellsByItem.get(focusedItem) : null;
		int top = bounds.y + headerHeight;
		int lastBottom = top;
		int bottom = bounds.getBottom();
		
		for(int i = start; i < rows.size(); ++i) {
			// Parity comes from the row's index, so stripes stay attached to rows while scrolling.
			boolean even = i % 2 == 0;
			TreeRow row = rows.get(i);
			int itemY = headerOrigin.y + row.rowY;
			int itemBottom = itemY + rowHeight;
			if(itemY < top) itemY = top;
			if(itemY > bottom) break;
			if(itemBottom < top) continue;
			if(itemBottom > bottom) itemBottom = bottom;
			
			painter.setColor(even ? evenRowColor : oddRowColor);
			painter.fillRect(x, itemY, width, itemBottom - itemY);
			lastBottom = itemBottom;
		}
		// fill the area below the last row
		if(lastBottom < bottom) {
			painter.setColor(evenRowColor);
			painter.fillRect(x, lastBottom, width, bottom - lastBottom);
		}
		
	}
	
	/**
	 * layout itself calls model.reset(), so the model is reset on every paint either way; rows
	 * emptied since the last layout are rebuilt here.
	 */
	protected void paintContent(GLPainter painter) {
		if(needsLayout) {
			layout(painter);
		} else {
			model.reset();
		}
		if(rows.size() == 0) {
			buildRows();
		}
	}
	
	@Override
	public void draw(GLPainter painter) {
		// Order matters: layout and rows come first, then headerOrigin from the current scroll
		// offset, the background stripes, the other columns, and the strip right of the columns.
		// The dragged column is painted on top so it hides what it passes over, and the scroll
		// pane comes last so its bars cover the cells.
		paintContent(painter);
		Rect savedClip = painter.intersectClip(bounds);
		headerOrigin = new Point(bounds.x - scrollPane.getScrollOffset().x, bounds.y + headerHeight - scrollPane.getScrollOffset().y);
		if(showHeader) paintHeaderRow(painter);
		paintBody(painter);
		// Cleared before the columns paint, so afterwards it reflects only this frame's renderers.
		needsRepaint = false;
		for(ColumnDef col : columns) {
			if(col == draggedColumn) continue;
			paintColumn(col, painter, frozenColumn && col.span != 0);
		}
		paintEmptyRows(painter);
		if(draggedColumn != null) {
			paintDraggedColumn(painter);
			paintColumn(draggedColumn, painter, frozenColumn);
		}
		scrollPane.draw(painter);
		if(savedClip != null) {
			painter.restoreClip(savedClip);
		}
		// A frame in which a renderer asked to repaint registers the list for animation ticks, so
		// it gets further frames; the registration is dropped only after a frame in which no
		// renderer asked to repaint.
		if(pendingNotify && !needsRepaint) {
			AnimationManager.removeAnimation(this);
			pendingNotify = false;
		} else if(needsRepaint && !pendingNotify) {
			AnimationManager.startAnimation(this, AnimationManager.FOREVER, 0.0f, AnimationManager.FRAME_DELAY);
			pendingNotify = true;
		}
	}
	
	@Override
	public void onEnabledChanged(boolean enable) {
		// The registration is dropped when the list is disabled or disposed, so AnimationManager
		// no longer ticks it.
		if(!enable && pendingNotify) {
			AnimationManager.removeAnimation(this);
			pendingNotify = false;
		}
	}
	
	@Override
	public void onDispose() {
		if(pendingNotify) {
			AnimationManager.removeAnimation(this);
			pendingNotify = false;
		}
	}
	
	/**
	 * Draws the header background as a stretched image when headerImage is set, otherwise as a
	 * flat fill.
	 */
	private void paintHeader(GLPainter painter, int x, int width) {
		Rect rect = new Rect(x, bounds.y, width, headerHeight);
		if(headerImage != null) {
			painter.setColor(GLColor.WHITE);
			painter.drawLabelInRect(headerImage, rect);
		} else {
			painter.setColor(headerColor);
			painter.fillRectFromClip(rect);
		}
	}
	
	/**
	 * The full-width background is painted first, then every cell but the dragged one, then the
	 * header's bottom line right of the last column. The dragged column gets its own background so
	 * that it covers the cells it moves across.
	 */
	protected void paintHeaderRow(GLPainter painter) {
		paintHeader(painter, bounds.x, bounds.width);
		for(ColumnDef col : columns) {
			if(col == draggedColumn) continue;
			paintHeaderCell(col, painter, frozenColumn && col.span != 0);
		}
		ColumnDef lastCol = getLastColumn();
		if(lastCol != null) {
			int leftPos = getColumnX(lastCol) + lastCol.width + 1;
			painter.setColor(gridColor);
			painter.drawPolyline(new int[]{leftPos, bounds.y + headerHeight, bounds.getRight(), bounds.y + headerHeight});
		}
		if(draggedColumn != null) {
			paintHeader(painter, getColumnX(draggedColumn), draggedColumn.width);
			paintHeaderCell(draggedColumn, painter, false);
		}
	}
	
	/**
	 * Ignores the dragged column, which is painted separately, so the area right of the columns is
	 * measured from the last column still in place; returns null when no such column exists.
	 */
	protected ColumnDef getLastColumn() {
		if(columns.size() == 0) return null;
		ColumnDef lastCol = columns.get(columns.size() - 1);
		if(lastCol == draggedColumn) {
			if(columns.size() == 1) return null;
			return columns.get(columns.size() - 2);
		}
		return lastCol;
	}
	
	/**
	 * A frozen header is clipped to the part right of the unscrolled first column, so scrolled
	 * headers slide under it.
	 */
	protected void paintHeaderCell(ColumnDef col, GLPainter painter, boolean frozen) {
		Rect savedClip = null;
		if(col.width < 1) return;
		if(frozen) {
			savedClip = painter.getClipRect();
			painter.intersectClip(new Rect(bounds.x + getFrozenWidth() + 1, bounds.y, bounds.width - getFrozenWidth(), bounds.height));
		}
		int x = getColumnX(col);
		int y = bounds.y;
		Rect headerRect = new Rect(x, y, col.width, headerHeight);
		Rect savedCellClip = painter.getClipRect();
		painter.intersectClip(headerRect);
		// The font index for titles is taken from the lineWidth field.
		painter.setFontIndex(lineWidth);
		String title = col.title;
		Size ts = painter.measureTextBox(title);
		int labelY = y + (headerHeight - ts.height) / 2 - 1;
		// The title is drawn twice, first light and one pixel down and right, then dark, which
		// gives an embossed look.
		painter.setColor(lightColor);
		painter.drawText(title, x + textGap + 1, labelY + 1);
		painter.setColor(darkColor);
		painter.drawText(title, x + textGap, labelY);
		//draw sort arrows
		if(col.resizable) {
			// The column flagged with resizable is the one sortByColumn sorted by. Its direction
			// icon sits right-aligned, TEXT_MARGIN from the cell edge, and is centred vertically.
			String image = col.resizable ? (col.ascending ? sortAscIcon : sortDescIcon) : sortIcon;
			
			Size im = painter.measureLabel(image);
			painter.setColor(GLColor.WHITE);
			painter.drawLabel(image, x + col.width - (TEXT_MARGIN + im.width), bounds.y + (headerHeight - im.height) / 2);
		}
		painter.restoreClip(savedCellClip);
		painter.setColor(gridColor);
		painter.strokeRectCoords(x, y, col.width, headerHeight);
		if(frozen) {
			painter.restoreClip(savedClip);
		}
	}
	
	/**
	 * Moves the view back to the top and requests a layout.
	 */
	public void refreshView() {
		scrollPane.clampAndSetOffset(new Point(0, 0));
		markNeedsLayout();
	}
	
	@Override
	public void layout(GLPainter painter) {
		// The collapsed icon's size stands for both icons.
		if(expandIconSize == null) {
			expandIconSize = painter.measureLabel(collapsedIconPath);
		}
		model.reset();
		// Rows are not rebuilt during a drag, so a header drag keeps the current rows.
		if(!dragging && rows.size() == 0) {
			buildRows();
		}
		if(scrollPane == null) {
			scrollPane = new ScrollPane();
			scrollPane.setDarkStyle(solidRows);
			scrollPane.setAlpha(0.8f);
			scrollPane.setParent(this);
			scrollListener = new NodeHolder(this);
			scrollPane.addChild(scrollListener);
		}
		if(isAutoWidth()) {
			scrollPane.setHorizontalTrackImage("artwork/ubntnew_transparent_placeholder_9.png");
			scrollPane.setHorizontalThumbImage("artwork/ubntnew_transparent_placeholder_9.png");
			
			scrollPane.setVerticalTrackImage("artwork/ubntnew_transparent_placeholder_9.png");
			scrollPane.setVerticalThumbImage("artwork/ubntnew_transparent_placeholder_9.png");
		}
		
		for(ColumnDef col : columns) {
			// a stretching column takes the width the other columns leave
			if(col.stretch) {
				// Example: a bounds width of 400 and widths 100, 50 (stretch) and 120 give a total
				// of 270, 220 for the other columns and 180 for the stretched one, never less than
				// MIN_COLUMN_WIDTH. Only the first stretching column is sized, and offsets are
				// recomputed because the later columns move.
				col.width = Math.max(MIN_COLUMN_WIDTH, bounds.width - (totalColumnWidth() - col.width));
				recomputeColumnOffsets();
				break;
			}
		}
		int contentWidth = totalColumnWidth();
		// The frozen first column never scrolls, so it is left out of the scrollable width and the
		// scroll pane starts to its right.
		if(frozenColumn) contentWidth -= getFrozenWidth();
		
		// The content height is one rowHeight per row, 10 pixels less in auto-width mode.
		scrollListener.setNode(new Size(contentWidth, rows.size() * rowHeight - (isAutoWidth() ? 10 : 0)));
		if(frozenColumn) {
			scrollPane.setBounds(new Rect(bounds.x + getFrozenWidth(), bounds.y + headerHeight, bounds.width - getFrozenWidth(), bounds.height - headerHeight));
		} else {
			scrollPane.setBounds(new Rect(bounds.x, bounds.y + headerHeight, bounds.width, bounds.height - headerHeight));
		}
		
		if(scrollToSelection && focusedItem != null) {
			scrollToSelection = false;
			TreeRow focused = cellsByItem.get(focusedItem);
			if(focused != null) {
				// The scroll pane is laid out first so that its viewport height and offset are
				// current.
				scrollPane.layout(painter);
				Point sp = scrollPane.getScrollOffset();
				int top = bounds.y + headerHeight; 
				int bottom = scrollPane.getBounds().y + scrollPane.getViewportHeight(); 
				// After an expand, the row that followed the expanded one is brought into view, so
				// the whole new block is shown. If that row is the focused one, as when the last
				// row was expanded, the bottom of the last row is used instead.
				if(scrollTarget != null) {
					int ty = top + scrollTarget.index * rowHeight - sp.y;
					if(scrollTarget == focused) ty = top + rows.get(rows.size() - 1).index * rowHeight + rowHeight - sp.y;
					if(ty > bottom) {
						scrollPane.scrollBy(new Point(0, ty - bottom));
						sp = scrollPane.getScrollOffset();
					}
					scrollTarget = null;
				}
				// Then the focused row is made fully visible. Example: top 30, index 10, rows of
				// 25, offset 0 and bottom 230 give y = 280, so the pane scrolls down by 280 + 25 -
				// 230 = 75; a row above the top scrolls up by the gap.
				int y = top + focused.index * rowHeight - sp.y;
				
				if(y < top) {
					scrollPane.scrollBy(new Point(0, -(top - y)));
				} else if(y + rowHeight >= bottom) {
					scrollPane.scrollBy(new Point(0, y + rowHeight - bottom));
				}
			}
		}
		// Scrolls by the whole content height to reach the end, except while a drag is in
		// progress.
		if(!isDragging() && autoScrollBottom) {
			scrollPane.layout(painter);
			scrollPane.scrollBy(new Point(0, scrollListener.node.height));
		}
		scrollPane.layout(painter);
		needsLayout = false;
	}
	
	/**
	 * Width of the first column; at least one column must exist.
	 */
	protected int getFrozenWidth() {
		return columns.get(0).width;
	}
	
	/**
	 * Sum of all column widths, including the dragged column.
	 */
	protected int totalColumnWidth() {
		int res = 0;
		for(ColumnDef col : columns ) {
			res += col.width;
		}
		return res;
	}
	
	/**
	 * Sets bounds to the size of the rows without the header: the width is the sum of column
	 * widths and the height is one rowHeight per row.
	 */
	public void updateContentSize() {
		if(rows.size() == 0) {
			buildRows();
		}
		if(bounds == null) bounds = new Rect();
		
		bounds.width = 0;
		for(ColumnDef col : columns ) {
			bounds.width += col.width;
		}
		bounds.height = rows.size() * rowHeight;
	}
	
	public void requestScrollToSelection() {
		scrollToSelection = true;
		markNeedsLayout();
	}
	
	public void moveSelection(boolean up, boolean aroundFocused) {
		moveSelectionTo(up, aroundFocused, null);
	}

	/**
	 * Moves focus to the next or previous row, or to toItem's row when one is given; nothing
	 * happens without a focused row or when the target falls outside rows. With aroundFocused and
	 * multiSelect the selected range is recomputed from the current first and last selected rows;
	 * otherwise only the new focus is selected.
	 */
	public void moveSelectionTo(boolean up, boolean aroundFocused, Object toItem) {
		if(focusedItem == null) return;

		TreeRow focused = cellsByItem.get(focusedItem);
		if(focused == null) return;
		
		int index = focused.index + (up ? -1 : 1);

		if(toItem != null) {
			TreeRow toItemRow = cellsByItem.get(toItem);
			if(toItemRow == null) return;
			index = toItemRow.index;
		}
		
		if(index < rows.size() && index >= 0) {
	
			focusedItem = rows.get(index).node;

			if(aroundFocused && multiSelect) {
				// When stepping, the range grows or shrinks at the end next to the new focus.
				// Example: with rows 3..5 selected, stepping down to 6 gives 3..6 and stepping up
				// to 2 gives 2..5; when no rule matches, only the new row is selected.
				int first = firstSelectedIndex();
				int last = lastSelectedIndex();

				// With a target item the range stretches from the selection's end nearest to it.
				// Example: with rows 3..5 selected, a target at 8 gives 5..8, a target at 1 gives
				// 1..3 and a target at 4 gives 4..5.
				if(toItem != null) {
					if(index <= first) {
						last = first;
						first = index;
					} else {
						if(index >= last) {
							first = last;
							last = index;
						} else {
							first = index;
						}
					}
				} else
				if(up && index == first - 1) first = index;
				else if(up && index > first) last = index;
				else if(!up && index == last && first == last - 1) first = last;
				else if(!up && index == first + 1 && index < last) first = index;
				else if(!up && index == last + 1) last = index;
				else if(!up && index > first) last = index;
				else first = last = index;

				// selectRange clears the selection as well; the count is last - first + 1 because
				// the range is inclusive.
				selectedItems.clear();
				selectRange(first, last - first + 1);
			} else {
				selectedItems.clear();
				selectedItems.add(focusedItem);
			}

			fireSelectionChanged();
			// Requests scrolling so the new focus ends up in view on the next layout.
			requestScrollToSelection();
			markNeedsLayout();
			refreshFocus();
		}
	}
	
	/**
	 * Every listener's onItemClicked receives the focused item, which can be null after a
	 * ctrl-click removed it.
	 */
	protected void fireSelectionChanged() {
		for(TreeListListener listener : listeners) {
			listener.onItemClicked(this, focusedItem);
		}
	}
	
	/**
	 * Rebuilds the top-level rows only, so all expansion is lost; focus is left as it was.
	 */
	public void clearAllItems() {
		cellsByItem.clear();
		rows.clear();
		selectedItems.clear();
		buildRows();
		markNeedsLayout();
	}
	
	/**
	 * Drops the map entries for node and every model descendant, whether shown or not.
	 */
	private void removeItemRecursive(Object node) {
		cellsByItem.remove(node);
		int count = model.getSubItemCount(node);
		for(int i = 0; i != count; ++i) {
			Object child = model.getChild(node, i);
			removeItemRecursive(child);
		}
	}
	
	public void removeItem(Object node) {
		// An item for which getNode returns null has no parent in the model, so removing it
		// rebuilds the list. Otherwise its row and, when it is expanded, the block of descendant
		// rows below it are removed before their map entries are dropped.
		if(model.getNode(node) == null) {
			clearAllItems();
			return;
		}
		TreeRow mrow = cellsByItem.get(node);
		if(mrow != null && mrow.hasIndex()) {
			IntPair rng = new IntPair(mrow.index, mrow.index);
			if(mrow.expanded) {
				IntPair eRng = findExpandedRange(node);
				if(eRng != null) {
					rng.end = eRng.end;
				}
			}
			removeRange(rng);
		}
		removeItemRecursive(node);
	}

	/**
	 * Drops the map entries for node and its descendants without touching rows; the walk stops at
	 * any item with no entry, which leaves that item's descendants' entries in place.
	 */
	public void collapseItem(Object node) {
		TreeRow cell = cellsByItem.get(node);
		if(cell == null) return;
		int count = model.getSubItemCount(node);
		for(int i = 0; i != count; ++i) {
			collapseItem(model.getChild(node, i));
		}
		cellsByItem.remove(node);
	}
	
	/**
	 * Re-reads whether the item can expand; a relayout is needed only when the item has a shown
	 * row.
	 */
	public void refreshItem(Object item) {
		TreeRow row = cellsByItem.get(item);
		if(row == null) return;
		row.expandable = model.isExpanded(item);
		if(row.hasIndex()) {
			markNeedsLayout();
		}
	}
	
	/**
	 * Removes the shown descendants of node and marks its row both collapsed and not expandable,
	 * so setExpanded and expand-icon presses no longer open it.
	 */
	public void finishCollapse(Object node) {
		TreeRow row = cellsByItem.get(node);
		if(row == null) return;
		if(row.hasIndex() && row.expanded) {
			IntPair range = findExpandedRange(node);
			if(range != null) {
				removeRange(range);
				markNeedsLayout();
			}
		}
		row.expanded = false;
		row.expandable = false;
	}
	
	/**
	 * A null node rebuilds the list; otherwise this works like refreshItem.
	 */
	public void updateExpandable(Object node) {
		if(node == null) {
			clearAllItems();
			return;
		}
		TreeRow cell = cellsByItem.get(node);
		if(cell != null) {
			cell.expandable = model.isExpanded(node);
			if(cell.hasIndex()) {
				markNeedsLayout();
			}
		}
	}

	/**
	 * An already expanded parent is collapsed and expanded again so that it picks up new children.
	 * A null parent, or a hidden root, which has no row of its own, rebuilds everything.
	 */
	public synchronized void expandItem(Object node) {
		Object parentNode = model.getNode(node);
		// The parent needs a shown row of its own, which a hidden root lacks: with rootVisible
		// false, a parent whose own getNode is null is that root.
		if(parentNode != null && (rootVisible || model.getNode(parentNode) != null)) {
			TreeRow cell = cellsByItem.get(parentNode);
			// A parent that is not shown is left alone; its children appear when it is expanded
			// later.
			if(cell == null || !cell.hasIndex()) return;
			cell.expandable = true;
			if(cell.expanded) {
				logDebug("about to expand...");
				// Collapsing first removes the old child rows, so expanding reads the children
				// again from the model.
				collapseNode(parentNode);
				expandNode(parentNode);
			} else {
				expandNode(parentNode);
			}
		} else {
			clearAllItems();
		}
	}
	
	/**
	 * Expands or collapses the focused item by one level to match expand. It does nothing if the
	 * state already matches, and also when the item is not expandable.
	 */
	public void setFocusedExpanded(boolean expand) {
		if(focusedItem == null) return;
		if(!model.isExpanded(focusedItem)) return;
		if(cellsByItem.get(focusedItem).expanded == expand) return;
		// Depth 1 limits setExpanded to the direct children.
		setExpanded(focusedItem, expand, 1);
	}
	
	/**
	 * Hit test on x measured from the list's left edge against each column's order offset; the
	 * scroll offset is not applied.
	 */
	protected ColumnDef columnAt(TreeRow cell, int x, int y) {
		x -= bounds.x;
		for(ColumnDef col : columns) {
			if(x >= col.order && x < col.order + col.width) return col;
		}
		return null;
	}
	
	/**
	 * Inclusive at both ends, so the pixel row just below the header still counts as header.
	 */
	protected boolean isInHeader(int y) {
		return y >= bounds.y && y <= bounds.y + headerHeight;
	}
	
	/**
	 * Converts screen x to content x by adding the scroll offset, except for the first column in
	 * frozen mode, which never scrolls. Example: 50 pixels from the left edge with a scroll of 100
	 * is content x 150.
	 */
	protected ColumnDef columnAtPoint(int x, int y) {
		int i = 0;
		for(ColumnDef col : columns) {
			int ax = x - bounds.x + scrollPane.getScrollOffset().x;
			if(i == 0 && frozenColumn) {
				ax = x - bounds.x;
			}
			if(ax >= col.order && ax < col.order + col.width) {
				return col;
			}
			++i;
		}
		return null;
	}
	
	/**
	 * Maps y to a row index through the scroll offset. Example: list top 0, header 25, y 90 and
	 * scroll 40 give (90 - 25 + 40) / 25 = 4. Points in the header or below the last row give
	 * null.
	 */
	protected TreeRow cellAt(int x, int y) {

		if(y < bounds.y + headerHeight) return null;
		int row = (y - bounds.y - headerHeight + scrollPane.getScrollOffset().y) / rowHeight;
		if(row < rows.size()) {
			return rows.get(row);
		}
		return null;
	}
	
	public int getTotalWidth() {
		int tw = 0;
		for(ColumnDef col : columns) {
			tw += col.width;
		}
		return tw;
	}
	
	/**
	 * In auto-width mode the size is the sum of column widths, or fixedWidth when set, by the
	 * header plus all rows plus SCROLL_MARGIN.
	 */
	@Override
	public Size measure(Size hint, GLPainter painter) {
		if(rows.size() == 0) {
			buildRows();
		}
		if(autoWidth) {
			int tw = 0;
			for(ColumnDef col : columns) {
				tw += col.width;
			}
			if(fixedWidth != -1) tw = fixedWidth;
			return new Size(tw, headerHeight + rows.size() * rowHeight + SCROLL_MARGIN);
		} else {
			return super.measure(hint, painter);
		}
	}
	
	/**
	 * Scans shown rows only; returns -1 when no shown row is selected, including when the selected
	 * items have no row.
	 */
	public int firstSelectedIndex() {
		for(int i = 0; i != rows.size(); ++i) {
			TreeRow row = rows.get(i);
			if(selectedItems.contains(row.node)) return i;
		}
		return -1;
	}
	
	public int lastSelectedIndex() {
		for(int i = rows.size() - 1; i >= 0; --i) {
			TreeRow row = rows.get(i);
			if(selectedItems.contains(row.node)) return i;
		}
		return -1;
	}
	
	/**
	 * Replaces the selection with count rows starting at first. first + count must not exceed
	 * rows.size() and count must not be negative, since the loop stops only on equality.
	 */
	public void selectRange(int first, int count) {
		selectedItems.clear();
		int last = first + count;
		for(int i = first; i != last; ++i) {
			TreeRow row = rows.get(i);
			selectedItems.add(row.node);
		}
	}
	
	/**
	 * The hit zone starts at the expand icon's left edge from getCellX and spans the icon, plus
	 * ICON_SIZE + textGap more when col.enabled gives the column an icon box. Example: an icon 10
	 * wide and a textGap of 5 give 10 or 40 pixels.
	 */
	public boolean isOverExpandIcon(TouchEvent te, TreeRow cell, ColumnDef col) {
		int x = getCellX(col, cell);
		int width = expandIconSize.width;
		if(col.enabled) width += ICON_SIZE + textGap;
		return te.mouseX >= x && te.mouseX <= x + width;
	}
	
	/**
	 * Handles a press on a row or on a header cell. A press on a row changes the selection or
	 * starts an expand-icon press; a press on a header cell starts a column move, click or resize.
	 * Both paths set dragging so that finishDrag handles the release.
	 */
	protected boolean handleMousePress(TouchEvent te) {
		select();
		TreeRow cell = cellAt(te.mouseX, te.mouseY);
		ColumnDef col = columnAtPoint(te.mouseX, te.mouseY);
		boolean consumed = false;
		pressPoint = te.getPoint();
		pressedCell = null;
		
		if(cell != null) {
			// Applies only to button 1 on the expand icon of an expandable row, in a column with
			// visible set; the toggle waits for finishDrag with dragMode 3.
			if(col != null && col.visible && cell.expandable && isOverExpandIcon(te, cell, col) && te.button == 1) {
				dragMode = 3;
				pressedCell = cell;
				dragging = true;
			} else {
				// With multiSelect, a ctrl-press on a selected row deselects it and clears focus.
				// Otherwise the row is added and focused, replacing the selection when only single
				// selection is allowed.
				if(te.ctrlDown) {
					if(!selectable) return true;
					//add more to selection
					if(selectedItems.contains(cell.node) && multiSelect) {
						selectedItems.remove(cell.node);
						focusedItem = null;
					} else {
						if(!multiSelect) {
							selectedItems.clear();
						}
						selectedItems.add(cell.node);
						focusedItem = cell.node;
					}
				} else if(te.shiftDown) {
					if(!selectable) return true;
					// Selects from the first selected row to the pressed row, in whichever order
					// they are. If both are the same row, the selection is left as it is and focus
					// does not move.
					if(selectedItems.size() != 0 && multiSelect) {
						int startIndex = firstSelectedIndex();
						int endIndex = rows.indexOf(cell);
						int tmp;
						if(endIndex < startIndex) {
							tmp = startIndex;
							startIndex = endIndex;
							endIndex = tmp;
						}
						if(startIndex != endIndex) {
							selectRange(startIndex, endIndex - startIndex + 1);
						}
					} else {
						if(!multiSelect) {
							selectedItems.clear();
						}
						selectedItems.add(cell.node);
						focusedItem = cell.node;
					}
				} else {
					// A column renderer sees the press first; if it consumes it, the row simply
					// becomes the single selection and no drag starts.
					if(col != null && col.renderer != null) {
						consumed = col.renderer.handleEvent(te, cell, col, this);
					}
					if(!selectable) return true;
					if(!consumed) {
						
						// A button-3 press on a row that is already selected keeps the existing
						// multi-selection.
						if(te.button != 3 || !selectedItems.contains(cell.node)) {
							selectedItems.clear();
						}
						pressedCell = cell;
						focusedItem = cell.node;
						selectedItems.add(focusedItem);
					} else {
						setSingleSelection(cell.node);
					}
				}
			}
			// Fires even when only an expand icon was pressed.
			fireSelectionChanged();
		} else if(col != null && resizable && isInHeader(te.mouseY)) {
			int colx = getColumnX(col);
			// A press within SCROLL_MARGIN of a column's right edge resizes that column and one
			// within SCROLL_MARGIN of its left edge resizes the previous column (span - 1). A
			// press elsewhere moves the column or, if released in place, sorts by it.
			if(te.mouseX >= colx + col.width - SCROLL_MARGIN) {
				dragMode = 2;
			} else if(te.mouseX <= colx + SCROLL_MARGIN && col.span != 0) {
				// grabbing the left edge resizes the previous column
				dragMode = 2;				
				col = columns.get(col.span - 1);
			} else {
				dragMode = 1;
			}
			draggedColumn = col;
			// The start order and width are kept so that handleDrag measures each move from them.
			dragStartPos = col.order;
			dragStartSize = col.width;
			dragging = true;
			scrollPane.setHoverColor(evenRowColor);
		}
		if(!consumed) {
			if(dragging) {
				// attach() here is paired with release() at the end of finishDrag.
				attach();
			}
			select();
		} else {
			// A consumed press never drags.
			dragging = false;
		}
		markNeedsLayout();
		refreshFocus();
		return true;
	}
	
	/**
	 * Gives the column renderer under the point the first chance at the event; otherwise, or off
	 * any cell, the scroll pane handles it.
	 */
	private boolean handleHit(Event e) {
		RotationEvent be = (RotationEvent)e;
		TreeRow cell = cellAt(be.pointX, be.pointY);
		ColumnDef col = columnAtPoint(be.pointX, be.pointY);
		if(cell == null || col == null) return scrollPane.handleScrollEvent(e);
		if(col.renderer != null) {
			if(col.renderer.handleEvent(e, cell, col, this)) {
				return true;
			}
		}
		return scrollPane.handleScrollEvent(e);
	}
	
	@Override
	public boolean handleEvent(Event e) {
		// Dispatches by event type; every path returns true except the one whose result comes from
		// handleHit.
		switch(e.type) {
		case 10:
			handleKeyPress((KeyboardEvent)e);
			break;
		case 20:
			return handleMousePress((TouchEvent)e);
		case 21:
			handleDrag((TouchEvent)e);
			return true;
		case 22:
			TouchEvent te = (TouchEvent)e;
			// A release ends any drag started by the press before the context-menu logic is
			// considered.
			if(dragging) {
				finishDrag(te);
				return true;
			}
			if(te.button == 3) {
				// With no row pressed, the first row becomes the selection and the menu is shown
				// for it.
				if(pressedCell == null && rows.size() > 0) {
					setSingleSelection(rows.get(0).node);
					requestScrollToSelection();
				}
				
				Object node = pressedCell != null ? pressedCell.node : null;
				if(node == null && rows.size() != 0) {
					node = rows.get(0).node;
				}
				if(node != null) {
					// The menu point is the press position, or just below the focused row when a
					// row was pressed.
					int top = pressPoint.y;
					if(pressedCell != null) {
						TreeRow row = cellsByItem.get(focusedItem);
						top = row.computeY(this) + rowHeight;
					}
					for(TreeListListener listener : listeners) {
						listener.onItemContextMenu(this, node, new Point(te.mouseX, top));
					}
				}
			}
			break;
		case 25:
			return handleHit(e);
		case 26:
			// Double-click listeners are notified only when something has focus.
			if(focusedItem != null) {
				for(TreeListListener listener : listeners) {
					listener.onItemDoubleClicked(this, focusedItem);
				}
			}
			break;
		case 28:
			setHoverState(0);
			return true;
		default:
			break;
		}
		return true;
	}
	
	public void clearSelectionOnly() {
		selectedItems.clear();
		focusedItem = null;
	}
	
	/**
	 * Unlike setSingleSelection this fires onItemClicked.
	 */
	public void selectItem(Object item) {
		selectedItems.clear();
		focusedItem = item;
		selectedItems.add(focusedItem);
		fireSelectionChanged();
	}
	
	/**
	 * Focus is cleared, so listeners receive null.
	 */
	public void setSelection(HashSet<Object> items) {
		selectedItems.clear();
		focusedItem = null;
		selectedItems.addAll(items);
		fireSelectionChanged();
	}
	
	/**
	 * No event is fired and focus is unchanged.
	 */
	public void addToSelection(Object item) {
		selectedItems.add(item);
	}
	
	/**
	 * Accepts null, which empties the selection; no event is fired.
	 */
	public void setSingleSelection(Object item) {
		selectedItems.clear();
		if(item != null) {
			selectedItems.add(item);
		}
		focusedItem = item;
	}
	
	/**
	 * Selects the model's top-level items, whether shown or not, rather than the rows. Focus goes
	 * to firstItem, or to the first top-level item when firstItem is null.
	 */
	public void selectAllItems(Object firstItem) {
		selectedItems.clear();
		for(int i = 0; i != model.getCount(); ++i) {
			Object node = model.getItem(i);
			if(i == 0 && firstItem == null) {
				focusedItem = node;
			}
			selectedItems.add(node);
		}
		if(firstItem != null) {
			focusedItem = firstItem;
		}
	}
	
	/**
	 * Selects all top-level items with the first one focused.
	 */
	public void resetSelection() {
		selectAllItems((Object)null);
	}
	
	/**
	 * With every row selected, the selection shrinks to the focused item; otherwise every row is
	 * selected and the first row is focused if nothing was. Lists of one row or none are left
	 * unchanged.
	 */
	public void toggleSelectAll() {
		if(rows.size() == 0 || rows.size() == 1) return;
		if(selectedItems.size() == rows.size()) {
			if(focusedItem != null) {
				setSingleSelection(focusedItem);
			}
		} else {
			selectedItems.clear();
			for(TreeRow row : rows) {
				selectedItems.add(row.node);
			}
			if(focusedItem == null) {
				focusedItem = rows.get(0).node;
			}
		}
		fireSelectionChanged();
		markNeedsLayout();
		refreshFocus();
	}
	
	public void selectAllVisible() {
		if(rows.size() == 0) return;
		selectedItems.clear();
		for(TreeRow row : rows) {
			selectedItems.add(row.node);
		}
		fireSelectionChanged();
		markNeedsLayout();
		refreshFocus();
	}
	
	/**
	 * Counts whole rows only; a viewport of 110 with rows of 25 gives 4.
	 */
	public int visibleRowCount() {
		return scrollPane.getViewportHeight() / rowHeight;
	}

	/**
	 * Returns 0 when nothing is focused or the focused item has no row.
	 */
	public int getFocusedIndex() {
		if(focusedItem == null) return 0;
		TreeRow row = cellsByItem.get(focusedItem);
		return row != null ? row.index : 0;
	}
	
	/**
	 * Clamps to the first or last row; rows must not be empty.
	 */
	public TreeRow getRowAt(int index) {
		if(index >= rows.size()) return rows.get(rows.size() - 1);
		if(index < 0) return rows.get(0);
		return rows.get(index);
	}
	
	/**
	 * Maps key codes to actions; unmatched codes return before refreshFocus.
	 */
	protected void handleKeyPress(KeyboardEvent e) {
		if(e.keyCode == 'A' && e.ctrlDown && multiSelect) {
			toggleSelectAll();
		} else if(e.keyCode == 0x28) {
			// Moves focus to the next row; shift extends the selection.
			moveSelection(false, e.shiftDown);
		} else if(e.keyCode == 0x26) {
			// Moves focus to the previous row; shift extends the selection.
			moveSelection(true, e.shiftDown);
		} else if((e.keyCode == 0x20 || e.keyCode == 0xa) && focusedItem != null) {
			// Toggles expansion of the focused row and selects it.
			toggleAndSelect(focusedItem);
		} else if (e.keyCode == 0x25) {
			// Scrolls horizontally by getMinHeight(), in one direction or the other.
			scrollPane.scrollBy(new Point(-getMinHeight(), 0));
		} else if (e.keyCode == 0x27) {
			scrollPane.scrollBy(new Point(getMinHeight(), 0));
		} else if (e.keyCode == 0x22) {
			// With shift, the selection extends one viewport of rows towards the end, clamped by
			// getRowAt; a focus at 10 with 8 visible rows targets row 18. Without shift the view
			// scrolls one viewport height and focus stays put.
			if(e.shiftDown) {
				moveSelectionTo(true, true, getRowAt(getFocusedIndex() + visibleRowCount()).node);
				requestScrollToSelection();
			} else {
				scrollPane.scrollBy(new Point(0, scrollPane.getViewportHeight()));
			}
		} else if (e.keyCode == 0x21) {
			if(e.shiftDown) {
				// The same towards the start: a focus at 10 with 8 visible rows targets row 2.
				moveSelectionTo(true, true, getRowAt(getFocusedIndex() - visibleRowCount()).node);
				requestScrollToSelection();
			} else {
				scrollPane.scrollBy(new Point(0, -scrollPane.getViewportHeight()));
			}
		} else if (e.keyCode == 0x23) {// end
			// rows must not be empty here.
			Object item = rows.get(rows.size() - 1).node;
			if(e.shiftDown) {
				moveSelectionTo(true, true, item);
			} else {
				selectItem(item);
			}
			requestScrollToSelection();
			markNeedsLayout();
		} else if (e.keyCode == 0x24) {// home
			Object item = rows.get(0).node;
			if(e.shiftDown) {
				moveSelectionTo(true, true, item);
			} else {
				selectItem(item);
			}
			requestScrollToSelection();
		} else if (e.keyCode == 525 && focusedItem != null) {
			// Reports a context menu for the focused row, placed at the list's left edge just
			// below that row.
			TreeRow row = cellsByItem.get(focusedItem);
			int top = row.computeY(this) + rowHeight;
			for(TreeListListener listener : listeners) {
				listener.onItemContextMenu(this, focusedItem, new Point(bounds.x, top));
			}
			logDebug("context");
		} else {
			return;
		}
		refreshFocus();
	}
	
	/**
	 * Screen x of a column: its order offset from the list's left edge minus the horizontal
	 * scroll, except that the first column (span 0) stays put in frozen mode.
	 */
	public int getColumnX(ColumnDef col) {
		if(frozenColumn) {
			return col.span == 0 ? bounds.x + col.order : bounds.x + col.order - scrollPane.getScrollOffset().x;
		} else {
			return bounds.x + col.order - scrollPane.getScrollOffset().x;
		}
	}
	
	/**
	 * True within 2 pixels of any column's right edge.
	 */
	protected boolean isNearColumnEdge(Point pp) {
		for(ColumnDef col : columns) {
			if(Math.abs(getColumnX(col) + col.width - pp.x) < 3) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Mode 1 moves the column with the pointer only after the press has travelled DRAG_THRESHOLD,
	 * so a click does not nudge it. Mode 2 resizes from the start width, clamped to
	 * MIN_COLUMN_WIDTH, and recomputes offsets so later columns follow; a 100-wide column dragged
	 * 90 pixels left would be 10 and is held at 20. Without a drag, moving over the header updates
	 * the hover state.
	 */
	protected void handleDrag(TouchEvent te) {
		if(dragging) {
			int deltaX = te.mouseX - (pressPoint != null ? pressPoint.x : 0);
			if(dragMode == 1) {
				if(Math.abs(pressPoint.x - te.mouseX) + Math.abs(pressPoint.y - te.mouseY) < DRAG_THRESHOLD) {
					draggedColumn.order = dragStartPos;
				} else {
					draggedColumn.order = dragStartPos + deltaX;
				}
			} else if(dragMode == 2) {
				draggedColumn.width = dragStartSize + deltaX;
				if(draggedColumn.width < MIN_COLUMN_WIDTH) {
					draggedColumn.width = MIN_COLUMN_WIDTH;
				}
				recomputeColumnOffsets();
			}
			markNeedsLayout();
			refreshFocus();
		} else if(te.mouseY < bounds.y + headerHeight){
			setHoverState(isNearColumnEdge(te.getPoint()) ? 3 : 1);
		} else {
			setHoverState(0);
		}
	}
	
	/**
	 * setCursorType is called only when the state changes.
	 */
	private void setHoverState(int state) {
		if(cursorState != state) {
			cursorState = state;
			setCursorType(state);
		}
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}
	
	/**
	 * Matches by property, not by title.
	 */
	public ColumnDef findColumn(String name) {
		for(ColumnDef col : columns) {
			if(col.property.equals(name)) return col;
		}
		return null;
	}
	
	/**
	 * The flagged column is the one sorted by; a header click in finishDrag leaves only the
	 * clicked column flagged.
	 */
	public ColumnDef findSortedColumn() {
		for(ColumnDef col : columns) {
			if(col.resizable) return col;
		}
		return null;
	}
	
	public void sortColumn(String name, boolean ascending) {
		ColumnDef col = findColumn(name);
		if(col != null) {
			sortByColumn(col, ascending);
		}
	}
	
	/**
	 * Re-sorts by the first flagged column in its stored direction.
	 */
	public void applySavedSort() {
		for(ColumnDef col : columns) {
			if(col.isResizable()) {
				sortColumn(col.property, col.ascending);
				break;
			}
		}
	}
	
	/**
	 * Marks the column as sorted and passes it to the model's setListener, then rebuilds every row
	 * from the model while keeping expanded the items that were expanded. Rows and map entries are
	 * new objects afterwards, and updateRowRange then sets levels, lines and icon widths for all
	 * of them.
	 */
	public void sortByColumn(ColumnDef column, boolean ascending) {
		column.resizable = true;
		column.ascending = ascending;
		model.setListener(column);
		// Expanded items are matched through the set's equals and hashCode.
		Set<Object> expandedNodes = new HashSet<Object>();
		for(TreeRow row : rows) {
			if(row.expanded) expandedNodes.add(row.node);
		}
		rows.clear();
		cellsByItem.clear();
		int count = model.getCount();
		// With the root hidden and a single top item, that item's children form the top level, as
		// in buildRows.
		Object root = !rootVisible && count == 1 ? model.getItem(0) : null;
		if(root != null) count = model.getSubItemCount(root);
		int level = 0;
		for(int i = 0; i != count; ++i) {
			Object item = root != null ? model.getChild(root, i) : model.getItem(i);
			addVisibleItem(item, expandedNodes, level);
		}
		updateRowRange(0, rows.size());
	}

	/**
	 * Adds item and, when it was expanded before, its children recursively in depth-first order,
	 * so each row lands directly after its parent's earlier descendants.
	 */
	private void addVisibleItem(Object item, Set<Object> expandedNodes, int level) {
		TreeRow mrow = createCell(item);
		mrow.index = rows.size();
		mrow.rowY = mrow.index * rowHeight;
		mrow.metricB = ICON_SIZE;
		mrow.expanded = expandedNodes.contains(item);
		if(hasExpandIcons) mrow.connectionType = getLineType(item);
		rows.add(mrow);
		if(mrow.expanded) {
			int count = model.getSubItemCount(item);
			for(int j = 0; j != count; ++j) {
				addVisibleItem(model.getChild(item, j), expandedNodes, level + 1);
			}
		}
	}
	
	/**
	 * Handles the release of any drag begun in handleMousePress, then resets all drag state and
	 * calls release().
	 */
	protected void finishDrag(TouchEvent te) {
		dragging = false;
		if(dragMode == 1) {
			if(Math.abs(pressPoint.x - te.mouseX) + Math.abs(pressPoint.y - te.mouseY) < DRAG_THRESHOLD) {
				// a click on the header toggles sorting
				if(sortable) {
					// The first click on a column sorts ascending, later clicks flip the
					// direction, and every other column loses its flag.
					if(!draggedColumn.resizable) {
						draggedColumn.resizable = true;
						draggedColumn.ascending = true;
					} else {
						draggedColumn.ascending = !draggedColumn.ascending;
					}
					for(ColumnDef col : columns) {
						if(col != draggedColumn) {
							col.resizable = false;
						}
					}
					sortByColumn(draggedColumn, draggedColumn.ascending);
					for(TreeListListener listener : listeners) {
						listener.onStateChanged(draggedColumn);
					}
				}
			} else {
				// Drop position: the first other column whose midpoint lies right of the dragged
				// column's left edge takes it before itself; otherwise, a column whose right edge
				// lies right of that edge takes it after itself. Example: a dragged left edge at
				// 130 and a column at 100 of width 80, with midpoint 140, put it before that
				// column.
				int x = getColumnX(draggedColumn);
				boolean moved = false;
				for(ColumnDef col : columns) {
					if(col == draggedColumn) continue;
					int x2 = getColumnX(col) + col.width / 2;
					if(x < x2) {
						moveColumn(col, true);
						moved = true;
						break;
					} else if(x < x2 + col.width / 2) {
						moveColumn(col, false);
						moved = true;
						break;
					}
				}
				ColumnDef lastCol = columns.get(columns.size() - 1);
				if(!moved) {
					// Dropped past every column, the dragged column goes after the last one.
					if(lastCol != draggedColumn && x > getColumnX(lastCol)) {
						moveColumn(lastCol, false);
					}
				}
				for(TreeListListener listener : listeners) {
					listener.onHostStateChanged(this, draggedColumn);
				}
				markNeedsLayout();
				refreshFocus();
			}
		} else if(dragMode == 2) {
			for(TreeListListener listener : listeners) {
				listener.onHostStateReset(this, draggedColumn);
			}
		} else if(dragMode == 3) {
			toggleAndSelect(pressedCell.node);
		}
		scrollPane.setHoverColor((GLColor)null);
		draggedColumn = null;
		pressedCell = null;
		dragMode = 0;
		dragging = false;
		// Repacks the orders, which undoes the temporary order set by handleDrag when a drag ended
		// as a click.
		recomputeColumnOffsets();
		markNeedsLayout();
		refreshFocus();
		release();
	}
	
	/**
	 * The target's index is taken after the dragged column was removed, so before inserts at that
	 * index and after inserts at the next slot.
	 */
	private void moveColumn(ColumnDef col, boolean before) {
		columns.remove(draggedColumn);
		int n = columns.indexOf(col);
		if(!before) ++n;
		columns.add(n, draggedColumn);
		recomputeColumnOffsets();
	}
	
	/**
	 * span becomes the column's position and order the sum of the widths before it; widths 100, 50
	 * and 120 give orders 0, 100 and 150.
	 */
	public void recomputeColumnOffsets() {
		int offset = 0;
		int i = 0;
		for(ColumnDef col : columns) {
			col.span = i++;
			col.order = offset;
			offset += col.width;
		}
	}
	
	/**
	 * Left edge of the expand icon: the column x, plus one ICON_SIZE of indentation per level,
	 * plus the slot centre, minus half the icon width. Example: level 2 and an icon width of 10
	 * give column x + 50 + 12 - 5 = x + 57.
	 */
	protected int getCellX(ColumnDef col, TreeRow row) {
		return getColumnX(col) + row.level * ICON_SIZE + ICON_SIZE / 2 - expandIconSize.width / 2;
	}
	
	public int drawTreeBranch(GLPainter painter, ColumnDef col, TreeRow row, int x, int y) {
		// A column without visible set draws no branch and only advances by textGap.
		if(!col.visible) return x + textGap;
		painter.setColor(lineColor);
		int midX = 12;
		int y2 = y + rowHeight;
		int mask = row.linesMask;
		// vertical guide lines for ancestors that have further siblings
		for(int i = 0; i < row.level; ++i) {
			// Bit 0 of linesMask belongs to the outermost ancestor, so the slots are checked from
			// the left, one bit each.
			if((mask & 0x1) == 0x1) {
				painter.drawPolyline(new int[]{x + midX, y, x + midX, y2});
			}
			mask >>>= 1;
			x += ICON_SIZE;
		}
		int lineX = x + midX;
		int y1 = y + rowHeight / 2;
		int stubLength = midX + 5;
		
		// Shape of the row's own connector: 1 runs from the top down to the middle and then right,
		// 2 runs the full height with a stub to the right, and 3 runs from the bottom up to the
		// middle and then right. Any other value, such as 4 for an only child, draws none.
		switch(row.connectionType) {
		case 1:
			painter.drawPolyline(lineX, y, lineX, y1, lineX + stubLength, y1);
			break;
		case 2:
			painter.drawPolyline(new int[]{lineX, y, lineX, y2});
			painter.drawPolyline(new int[]{lineX, y1, lineX + stubLength, y1});
			break;
		case 3:
			painter.drawPolyline(lineX, y2, lineX, y1, lineX + stubLength, y1);
			break;
		default:
			break;
		}
		
		// The model's isExpanded decides whether the icon is drawn; the row's expanded flag picks
		// which image, each with its own small offset around the line's centre point.
		if(model.isExpanded(row.node)) {
			int halfWidth = expandIconSize.width / 2;
			if(!solidRows) {
				painter.setColor(checkboxColor);
			}
			painter.setColor(GLColor.WHITE);
			String label = row.expanded ? expandedIconPath : collapsedIconPath;
			if(row.expanded) {
				painter.drawLabel(label, lineX - halfWidth - 1, y1 - halfWidth + 1);
			} else {
				painter.drawLabel(label, lineX - halfWidth + 1, y1 - halfWidth - 2);
			}
		}
		// Returns the x after the row's own slot, where the icon starts.
		x += ICON_SIZE;
		return x;
	}
	
	/**
	 * Appends one top-level row per model item, or per child of a single hidden root, at level 0
	 * with consecutive positions; callers call it only when rows is empty. Then it expands any
	 * pending items that got a row.
	 */
	protected void buildRows() {
		Object item;
		int total = model.getCount();
		Object root = !rootVisible && total == 1 ? model.getItem(0) : null;
		if(root != null) total = model.getSubItemCount(root);
		int y = 0;
		for(int i = 0; i != total; ++i) {
			item = root != null ? model.getChild(root, i) : model.getItem(i);
			TreeRow mrow = createCell(item);
			mrow.index = i;
			mrow.rowY = y;
			mrow.linesMask = 0;
			mrow.level = 0;
			mrow.metricA = 0;
			mrow.metricB = ICON_SIZE;
			if(hasExpandIcons) mrow.connectionType = getLineType(item);
			y += rowHeight;
			rows.add(mrow);
		}
		if(pendingExpand != null) {
			for(Object node : pendingExpand) {
				TreeRow row = cellsByItem.get(node);
				if(row == null) continue;
				row.expandable = true;
				// A pending item with no children is only marked expanded, so no rows are inserted
				// for it.
				if(model.getSubItemCount(row.node) != 0) {
					setExpanded(node, true, 0);
				}
				row.expanded = true;
			}
			pendingExpand = null;
		}
	}
	
	/**
	 * Picks the connector shape from the item's indexOfItem and getChildCount. When canSelect
	 * holds, it returns 4 for a count of 1, 3 for index 0, 1 for the last index and 2 otherwise;
	 * without canSelect it returns 1 for the last index and 2 otherwise. Example: a count of 3
	 * gives 3, 2 and 1 for indexes 0, 1 and 2. This is the same rule as in updateRowRange.
	 */
	protected int getLineType(Object item) {
		int subCount = model.getChildCount(item);
		int index = model.indexOfItem(item);
		if(model.canSelect(item)) {
			if(subCount == 1) return 4;
			if(index == 0) return 3;
			if(index == subCount - 1) return 1;
			return 2;
		} else {
			if(index == subCount - 1) return 1;
			return 2;
		}
	}
	
	public void setFocusedItem(Object item) {
		focusedItem = item;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getFocusedItem() {
		return (T)focusedItem;
	}
	
	/**
	 * Parents are collected outermost first by inserting at the front, so expanding each one
	 * creates the row the next one needs. Returns setExpanded's result for item itself, or false
	 * when it was already expanded.
	 */
	public boolean expandTo(Object item) {
		List<Object> items = new ArrayList<Object>();
		if(rows.size() == 0) {
			buildRows();
		}
		// isExpanded here means that the item has a shown row.
		if(!isExpanded(item)) {
			// expand all ancestors when the item has no visible row
			Object node = model.getNode(item);
			while(node != null) {
				items.add(0, node);
				node = model.getNode(node);
			}
			for(Object ancestor : items) {
				TreeRow mrow = cellsByItem.get(ancestor);
				if(mrow != null && !mrow.expanded) {
					setExpanded(ancestor, true, 0);
				}
			}
		}
		if(!isExpandedItem(item)) {
			return setExpanded(item, true, 0);
		}
		return false;
	}
	
	public boolean expandNode(Object item) {
		return setExpanded(item, true, 0);
	}
	
	public boolean expandToLevel(Object item, int level) {
		return setExpanded(item, true, level);
	}
	
	public boolean toggleAndSelect(Object node) {
		if(rows.size() == 0) {
			buildRows();
		}
		TreeRow mrow = cellsByItem.get(node);
		if(mrow == null) {
			return false;
		}
		boolean consumed = false;
		if(mrow.expandable) {
			if(!mrow.expanded) {
				// When expanding, the row that now follows this one becomes the scroll target, so
				// layout shows the inserted block; the last row targets itself.
				scrollTarget = mrow.index != rows.size() - 1 ? rows.get(mrow.index + 1) : mrow;
				requestScrollToSelection();
			}
			setExpanded(mrow.node, !mrow.expanded, 0);
		}
		selectedItems.clear();
		focusedItem = mrow.node;
		selectedItems.add(mrow.node);
		fireSelectionChanged();
		return consumed;
	}
	
	public boolean collapseNode(Object item) {
		return setExpanded(item, false, 0);
	}
	
	/**
	 * The animated variants pass a depth of 1000, so expanding also opens nested children that the
	 * model reports as expandable, and collapsing also clears their expanded flags.
	 */
	public void toggleNode(Object item) {
		if(!isExpandedItem(item)) {
			expandAnimated(item);
		} else {
			collapseAnimated(item);
		}
	}
	
	public void expandAnimated(Object item) {
		setExpanded(item, true, 1000);
	}
	
	public void collapseAnimated(Object item) {
		setExpanded(item, false, 1000);
	}
	
	/**
	 * True when the item has a shown row, regardless of expansion.
	 */
	protected boolean isExpanded(Object item) {
		TreeRow mrow = cellsByItem.get(item);
		return mrow != null && mrow.hasIndex();
	}
	
	/**
	 * Clears expanded on the item and on every descendant that has an entry, so a later expand
	 * shows only one level.
	 */
	private void collapseAll(Object item) {
		int count = model.getSubItemCount(item);
		TreeRow mrow = cellsByItem.get(item);
		if(mrow != null) mrow.expanded = false;
		for(int i = 0; i != count; ++i) {
			Object child = model.getChild(item, i);
			collapseAll(child);
		}
	}
	
	/**
	 * Expands or collapses one shown row. Returns false when the item has no shown row or already
	 * matches flag, and true when the row cannot expand or the change was made. On a change it
	 * inserts or removes the child rows, updates the flag, refreshes a parent ScrollPane, requests
	 * layout and tells each listener through onItemChecked.
	 */
	protected boolean setExpanded(Object item, boolean flag, int depth) {
		if(rows.size() == 0) {
			buildRows();
		}
		TreeRow mrow = cellsByItem.get(item);
		if(mrow == null || !mrow.hasIndex()) {
			return false;
		}
		
		if(!mrow.expandable) return true;
		
		if(mrow.expanded == flag) return false;
			
		if(!flag) {
			IntPair range = findExpandedRange(item);
			// The range may be null when no child has an entry; removeRange then does nothing.
			removeRange(range);
			if(depth > 1) collapseAll(item);
		} else {
			expandIntoList(item, depth);
		}
		mrow.expanded = flag;
		if(parent != null && parent instanceof ScrollPane) {
			((ScrollPane)parent).refreshLayout();
		}
		markNeedsLayout();
		for(TreeListListener listener : listeners) {
			listener.onItemChecked(this, item, flag);
		}
		return true;
	}
	
	/**
	 * The range is clamped to rows. Each removed row loses its index and its item leaves the
	 * selection and focus, but keeps its map entry. Example: removing 3..5 from ten rows makes
	 * former rows 6..9 into rows 3..6, with rowY 75..150 at a height of 25.
	 */
	protected void removeRange(IntPair range) {
		if(range == null) return;
		range = rows.clampRange(range);
		int i;
		for(i = range.start; i <= range.end; ++i) {
			TreeRow mrow = rows.get(i);
			mrow.clearIndex();
			Object node = mrow.node;
			selectedItems.remove(node);
			if(focusedItem == node) focusedItem = null;
		}
		rows.removeInclusive(range.start, range.end);
		reindexFrom(range.start);
	}
	
	/**
	 * cd is the depth of node's children; a child is opened further only while cd < depth and the
	 * model says it can expand. A depth of 0 or 1 gives direct children only; a depth of 2 also
	 * adds grandchildren under expandable children.
	 */
	private void collectVisible(List<TreeRow> list, Object node, int depth, int cd) {
		++cd;
		int childCount = model.getSubItemCount(node);
		for(int i = 0; i < childCount; ++i) {
			Object child = model.getChild(node, i);
			// createCell replaces any earlier entry for the child, so a re-expanded child starts
			// with a new row.
			TreeRow mrow = createCell(child);
			list.add(mrow);
			if(model.isExpanded(child) && cd < depth) {
				mrow.expanded = true;
				
				collectVisible(list, child, depth, cd);
			}
		}
	}
	
	private void expandIntoList(Object node, int depth) {
		TreeRow row = cellsByItem.get(node);
		ArrayList<TreeRow> rows = new ArrayList<TreeRow>();
		collectVisible(rows, node, depth, 0);
		insertRows(rows, row);
	}
	
	/**
	 * Inserts the new rows after row, sets their level, lines and position, then renumbers the
	 * rows pushed down. The parameter shadows the field, so this.rows is the list.
	 */
	protected void insertRows(List<TreeRow> rows, TreeRow row) {
		int count = rows.size();
		if(count == 0) return;
		
		int start = row.index + 1;
		this.rows.addAll(start, rows);
		updateRowRange(start, start + count);
		reindexFrom(start + count);
	}
	
	protected void reindexFrom(int start) {
		// Starts from the previous row's rowY so that positions stay contiguous.
		int y = start == 0 ? 0 : rows.get(start - 1).rowY + rowHeight;
		for(int i = start; i < rows.size(); ++i) {
			TreeRow mrow = rows.get(i);
			mrow.index = i;
			mrow.rowY = y;
			y += rowHeight;
		}
	}
	
	/**
	 * Sets index and rowY for rows start to end (exclusive) and, in tree mode, their level, line
	 * mask and connector shape. At least one column is required, because its property picks the
	 * icon that sets metricC.
	 */
	protected void updateRowRange(int start, int end) {
		int level, maskCache = -1, levelCache = -1, childCount, index;
		Object cachedNode = null;
		Object curParent;
		int linesMask;
		boolean canExpand = false;
		ColumnDef col = columns.get(0);
		int y = start != 0 ? rows.get(start - 1).rowY + rowHeight : 0;
		childCount = 0;
		index = 0;
		canExpand = false;
		for(int i = start; i != end; ++i) {
			TreeRow mrow = rows.get(i);
			Object node = mrow.node;
			curParent = model.getNode(node);
			level = 0;
			if(hasExpandIcons) {
				linesMask = 0;
				// siblings share level and line mask with the previous row
				if(cachedNode != null && cachedNode == curParent) {
					linesMask = maskCache;
					level = levelCache;
					// The next row with the same parent as the previously computed row is taken to
					// be its next sibling. Top-level rows have a null parent and are always
					// recomputed.
					++index;
				} else {
					level = depthOf(node);
					linesMask = computeLineMask(node, mrow, level);
					cachedNode = curParent;
					childCount = model.getChildCount(node);
					index = model.indexOfItem(node);
					canExpand = model.canSelect(node);
				}
				mrow.level = level;
				mrow.linesMask = linesMask;
				
				if(canExpand) {
					if(childCount == 1) {
						mrow.connectionType = 4;
					} else {
					if(index == 0) {
						mrow.connectionType = 3;
					} else 
					if(index == childCount - 1) {
						mrow.connectionType = 1;
					} else {
						mrow.connectionType = 2;
					}
					}
				} else {
					if(index == childCount - 1) {
						mrow.connectionType = 1;
					} else {
						mrow.connectionType = 2;
					}
				}
				maskCache = linesMask;
				levelCache = level;
			}
			
			mrow.metricC = model.getIcon(node, col.property) != null ? ICON_SIZE : 0;
			
			mrow.index = i;
			mrow.rowY = y;
			y += rowHeight;
		}
	}
	
	// one bit per ancestor level, set when that ancestor has later siblings
	protected int computeLineMask(Object node, TreeRow mrow, int level) {
		if(level == 0) return 0;
		int i;
		int mask = 0;
		Object curParent = model.getNode(node);
		// Example: at level 2, a parent with later siblings and a grandparent without them give a
		// mask of 2, so drawTreeBranch leaves the first slot empty and draws a line in the second.
		for(i = level - 1; i >= 0; --i) {
			mask <<= 1;
			int index = model.indexOfItem(curParent);
			int childCount = model.getChildCount(curParent);
			mask |= index < childCount - 1 ? 0x1 : 0x0;
			curParent = model.getNode(curParent);
		}
		return mask;
	}
	
	/**
	 * Example: with the root hidden, a child of that root has one ancestor and gets level 0.
	 */
	protected int depthOf(Object n) {
		int d = 0;
		while((n = model.getNode(n)) != null) ++d;
		// a hidden root is not counted as a level
		return rootVisible || d == 0 ? d : d - 1;
	}

	/**
	 * Rows and entries are dropped so that the next paint rebuilds them with the new top level.
	 */
	public void setRootVisible(boolean rootVisible) {
		if(this.rootVisible == rootVisible) return;
		this.rootVisible = rootVisible;
		cellsByItem.clear();
		rows.clear();
		markNeedsLayout();
	}

	/** True draws the rows as a tree: expand icons, branch lines and indentation by level. */
	public void setTreeMode(boolean treeMode) {
		hasExpandIcons = treeMode;
		markNeedsLayout();
	}

	/** Expands every expandable row, top down, so the rows each expand adds are expanded too. */
	public void expandAll() {
		if(rows.size() == 0) {
			buildRows();
		}
		for(int i = 0; i < rows.size(); ++i) {
			TreeRow row = rows.get(i);
			if(row.expandable && !row.expanded) {
				setExpanded(row.node, true, 0);
			}
		}
	}

	/** Colour painted behind the rows. */
	public void setBackgroundColor(GLColor color) {
		evenRowColor = color;
		oddRowColor = color;
	}
	
	/**
	 * Registers a fresh row for the item, replacing any earlier entry; whether the row can expand
	 * comes from the model's isExpanded.
	 */
	protected TreeRow createCell(Object child) {
		TreeRow mrow = new TreeRow();
		mrow.node = child;
		mrow.expandable = model.isExpanded(child);
		cellsByItem.put(child, mrow);
		return mrow;
		
	}
	
	/**
	 * Returns the first child, in model order, that has an entry; entries whose rows are hidden
	 * count too.
	 */
	protected TreeRow firstChildCell(Object parent) {
		TreeRow child;
		int count = model.getSubItemCount(parent);
		for(int i = 0; i != count; ++i) {
			Object item = model.getChild(parent, i);
			child = cellsByItem.get(item);
			if(child != null) return child;
		}
		return null;
	}
	
	protected TreeRow lastChildCell(Object node) {
		TreeRow child;
		for(int i = model.getSubItemCount(node) - 1; i >= 0; --i) {
			Object item = model.getChild(node, i);
			child = cellsByItem.get(item);
			if(child != null) return child;
		}
		return null;
	}
	
	/**
	 * Returns the inclusive index range of the rows shown under parentNode, following the last
	 * child down while it is expanded. Example: a parent at 4, children at 5 and 6, and 6 expanded
	 * with children at 7 and 8, gives 5..8. Returns null when no child has an entry.
	 */
	private IntPair findExpandedRange(Object parentNode) {
		Object deepChild;
		TreeRow child = firstChildCell(parentNode);
		if(child == null) return null;
		int start = child.index, end = child.index;
		deepChild = parentNode;
		// find deep last row
		while(true) {
			child = lastChildCell(deepChild);
			if(child == null) {
				return new IntPair(start, end);
			}
			if(child.expandable && child.expanded) {
				end = child.index;
				deepChild = child.node;
			} else {
				return new IntPair(start, child.index);
			}
		}
	}
	
	/**
	 * Ignores a listener that is already present, compared by equals.
	 */
	public void addListener(TreeListListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	/** A double click on a row fires the given button. */
	public void setDefaultButton(final ButtonWidget button) {
		addListener(new NoOpSelectionListener() {
			@Override
			public void onItemDoubleClicked(TreeList treeList, Object item) {
				button.fireAction(new ActionEvent(button));
			}
		});
	}

	/**
	 * Allows duplicates, so a listener added twice is notified twice.
	 */
	public void addListenerUnchecked(TreeListListener listener) {
		listeners.add(listener);
	}
	
	public List<ColumnDef> getColumns() {
		return columns;
	}
	
	public ColumnDef getColumn(int index) {
		return columns.get(index);
	}
	
	public ColumnDef addColumn(ColumnDef column) {
		insertColumn(columns.size(), column);
		return column;
	}
	
	/**
	 * Offsets are recomputed for every column; adding a column with visible set also turns tree
	 * mode on.
	 */
	public ColumnDef insertColumn(int index, ColumnDef column) {
		columns.add(index, column);
		recomputeColumnOffsets();
		if(column.visible) {
			hasExpandIcons = true;
		}
		return column;
	}
	
	public void setColumnIcons(ColumnDef col, boolean enable) {
		col.visible = enable;
		hasExpandIcons = enable;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	/**
	 * Existing rows keep rowY values from the old height until they are renumbered or rebuilt.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}
	
	public void setFocusedCell(TreeRow row) {
		focusedItem = row != null ? row.node : null;
	}

	public TreeDataModel getModel() {
		return model;
	}

	/**
	 * Also clears the columns, so columns must be added after setting a model.
	 */
	public void setModel(TreeDataModel model) {
		this.model = model;
		rows.clear();
		selectedItems.clear();
		cellsByItem.clear();
		columns.clear();
	}
	
	public TreeRow getCell(Object u) {
		return cellsByItem.get(u);
	}
	
	public boolean isSelected(Object u) {
		return selectedItems.contains(u);
	}

	public boolean hasFrozenColumn() {
		return frozenColumn;
	}

	public void setFrozenColumn(boolean freeze) {
		this.frozenColumn = freeze;
	}

	/**
	 * Returns the live set; changes made through it notify no listeners.
	 */
	public HashSet<Object> getSelectedItems() {
		return selectedItems;
	}
	
	public boolean isExpandedItem(Object item) {
		TreeRow row = cellsByItem.get(item);
		return row != null ? row.expanded : false;
	}

	public int getAnimationTick() {
		return animationTick;
	}

	public void setAnimationTick(int animationTick) {
		this.animationTick = animationTick;
	}

	public boolean isAutoWidth() {
		return autoWidth;
	}

	public void setAutoWidth(boolean autoWidth) {
		this.autoWidth = autoWidth;
	}

	public GLColor getEvenRowColor() {
		return evenRowColor;
	}

	public void setEvenRowColor(GLColor evenRowColor) {
		this.evenRowColor = evenRowColor;
	}

	public GLColor getTextColor() {
		return textColor;
	}
	
	public GLColor getDefaultTextColor() {
		return textColor;
	}

	public void setTextColor(GLColor textColor) {
		this.textColor = textColor;
	}
	
	public void setDefaultTextColor(GLColor textColor) {
		this.textColor = textColor;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public GLColor getHighlightColor() {
		return selectionColor;
	}

	public void setHighlightColor(GLColor highlightColor) {
		this.selectionColor = highlightColor;
	}

	public GLColor getHeaderColor() {
		return headerColor;
	}

	public void setHeaderColor(GLColor headerColor) {
		this.headerColor = headerColor;
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}

	public int getFontIndex() {
		return fontIndex;
	}

	public void setFontIndex(int fontIndex) {
		this.fontIndex = fontIndex;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isAutoScrollBottom() {
		return autoScrollBottom;
	}

	public void setAutoScrollBottom(boolean autoScrollBottom) {
		this.autoScrollBottom = autoScrollBottom;
	}
	
	public void setPendingExpand(List<Object> pendingExpand) {
		this.pendingExpand = pendingExpand;
	}

	public boolean isGridShown() {
		return showGridLines;
	}

	public void setGridShown(boolean showGrid) {
		this.showGridLines = showGrid;
	}
	
	public String getExpandedIcon() {
		return expandedIconPath;
	}
	
	public void setExpandedIcon(String expandedIconPath) {
		this.expandedIconPath = expandedIconPath;
	}
	
	public String getCollapsedIcon() {
		return collapsedIconPath;
	}
	
	public void setCollapsedIcon(String collapsedIconPath) {
		this.collapsedIconPath = collapsedIconPath;
	}
	
	public boolean isShowHeader() {
		return showHeader;
	}
	
	/**
	 * Hiding the header sets headerHeight to 0; showing it again leaves it at 0 until
	 * setHeaderHeight is called.
	 */
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
		if(!showHeader) {
			headerHeight = 0;
		}
	}
	
	public GLColor getOddRowColor() {
		return oddRowColor;
	}
	
	public void setOddRowColor(GLColor oddRowColor) {
		this.oddRowColor = oddRowColor;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public int getFixedWidth() {
		return fixedWidth;
	}
	
	public void setFixedWidth(int fixedWidth) {
		this.fixedWidth = fixedWidth;
	}
	
	@Override
	public String toString() {
		return "[TreeList: token: " + token + "]";
	}

	public void setTextGap(int textGap) {
		this.textGap = textGap;
	}

	public int getTextGap() {
		return textGap;
	}
}
