/*
 * Shows a vertical list of strings with at most one selected row, and reports selection moves and
 * choices to an ItemListListener. layout stores each row's rectangle in itemBounds. itemAt uses
 * those rectangles for hit testing, and scrollToSelected uses them to ask the parent ScrollPane to
 * show the selected row. draw walks the same row positions again to paint the highlight and the
 * text. A touch press selects a row and captures input until the touch ends, and then the choice
 * is reported. Arrow, Home and End keys move the selection, and selectionChanged notifies the
 * listener and schedules a layout that scrolls to the row.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends Widget
{
	/**
	 * Vertical gap in pixels between consecutive rows, added the same way in layout, draw and
	 * measure so all three agree on row positions.
	 */
	public static final int ITEM_SPACING = 3;

	private static final int PADDING = 2;

	/**
	 * Held by reference, so later changes to the caller's list show on the next layout and draw.
	 */
	protected List<String> items;
	protected Margins padding = new Margins(PADDING, PADDING, PADDING, PADDING);
	protected GLColor background = new GLColor(0.9F, 0.9F, 0.9F, 1.0F);
	protected GLColor selectedTextColor = GLColor.WHITE;
	protected GLColor highlightColor = new GLColor(0.2F, 0.2F, 0.5F);
	protected GLColor textColor = GLColor.BLACK;
	/**
	 * One rectangle per item, rebuilt by layout; it is empty until the first layout, so itemAt
	 * returns -1 before then.
	 */
	protected List<Rect> itemBounds = new ArrayList<Rect>();
	/**
	 * Set whenever the selection moves so the next layout scrolls the selected row into view; it
	 * starts true so the first layout does this too.
	 */
	protected boolean scrollPending = true;
	protected ItemListListener listener;
	/**
	 * -1 means no row is selected.
	 */
	protected int selectedIndex = -1;
	/**
	 * True only between a touch that landed on a row and the end of that touch, so a touch end
	 * without such a press reports nothing.
	 */
	protected boolean pressed;
	protected int fontId = 2;

    public ItemList(List<String> items, ItemListListener listener)
    {
    	this.items = items;
    	this.listener = listener;
    }

	@Override
	public void onDispose()
	{
		listener.onCancel();
	}

    @Override
    public void layout(GLPainter g)
    {
    	int x = bounds.x + padding.left;
    	int y = bounds.y + padding.top;
    	// Cleared first so rows removed from items leave no stale rectangles behind for itemAt.
    	itemBounds.clear();
    	g.setFontIndex(fontId);
    	for (int i = 0; i != items.size(); i++)
    	{
    		if (i != 0)
    			y += ITEM_SPACING;
    		Size textSize = g.measureTextBox(items.get(i));
    		// Each row spans the full widget width and is its text height plus PADDING tall, but
    		// the next row starts one font height plus ITEM_SPACING lower; e.g. with font height
    		// 14, rows start at top+padding, then +17, then +34.
    		itemBounds.add(new Rect(bounds.x, y, bounds.width, textSize.height + PADDING));
    		y += g.getFontHeight();
    	}
    	// Scrolling needs the fresh rectangles, so it runs only after they are built.
    	if (scrollPending)
    		scrollToSelected();
    	needsLayout = false;
    }

    @Override
    public void draw(GLPainter g)
    {
    	// A pending layout runs first so the highlight positions match the current item list.
    	if (needsLayout)
    		layout(g);
    	g.setColor(background);
    	g.fillRectFromClip(bounds);
    	g.setFontIndex(fontId);
    	int x = bounds.x + padding.left;
    	int y = bounds.y + padding.top;
    	for (int i = 0; i != items.size(); i++)
    	{
    		if (i != 0)
    			y += ITEM_SPACING;
    		String txt = items.get(i);
    		Size textSize = g.measureTextBox(txt);
    		if (i == selectedIndex)
    		{
    			g.setColor(highlightColor);
    			g.fillRect(bounds.x, y, bounds.width, textSize.height + PADDING);
    		}
    		g.setColor(i == selectedIndex ? selectedTextColor : textColor);
    		g.drawTextCenteredY(txt, x + PADDING, y, textSize.height);
    		y += g.getFontHeight();
    	}
    }

	@Override
	protected boolean handleEvent(Event event)
	{
		switch (event.type)
		{
		case 20: // touch began
			{
				int i = itemAt(((TouchEvent)event).getPoint());
				if (i != -1)
				{
					// Pressing a row selects it at once, and attach keeps touch events coming here
					// until the matching touch end releases them.
					selectedIndex = i;
					pressed = true;
					attach();
					invalidateView();
				}
			}
			break;
		case 22: // touch ended
			{
				if (pressed)
				{
					pressed = false;
					release();
					// The row reported is the one selected when the touch began, even if the touch
					// ends outside the list.
					listener.onItemChosen(selectedIndex);
				}
			}
			break;
		case 10: // key
			{
				KeyboardEvent ke = (KeyboardEvent)event;
				switch (ke.keyCode)
				{
				case 27: // escape
					listener.onItemChosen(selectedIndex);
					return true;
				case 10: // enter
					listener.onItemChosen(selectedIndex);
					return false;
				case 38: // up
					// Up stops at row 0 and down stops at the last row, so the index stays in
					// range; with no selection, down moves to row 0 and up does nothing.
					if (selectedIndex > 0)
						selectedIndex--;
					break;
				case 40: // down
					if (selectedIndex < items.size() - 1)
						selectedIndex++;
					break;
				case 36: // home
					selectedIndex = items.isEmpty() ? -1 : 0;
					break;
				case 35: // end
					// End on an empty list gives -1, the same as Home.
					selectedIndex = items.size() - 1;
					break;
				}
				// Every other key also reaches this point and notifies the listener with an
				// unchanged index.
				selectionChanged();
			}
			break;
		}
		return false;
	}

	public void moveSelection(boolean forward)
	{
		if (forward)
		{
			if (selectedIndex > 0)
				selectedIndex--;
		} else
		{
			if (selectedIndex < items.size() - 1)
				selectedIndex++;
		}
		selectionChanged();
	}
	
	public int itemAt(Point p)
	{
		// Rows are tested in order, so the first rectangle containing the point wins; the result
		// is only as current as the last layout.
		for (int i = 0; i != itemBounds.size(); i++)
		{
			if (itemBounds.get(i).contains(p))
				return i;
		}
		return -1;
	}

	/**
	 * Shared path for keyboard and moveSelection changes: it tells the listener, then marks layout
	 * and repaint so the new row is scrolled to and highlighted.
	 */
	protected void selectionChanged()
	{
		listener.onIndexChanged(selectedIndex);
		scrollPending = true;
		markNeedsLayout();
		invalidateView();
	}
	
	protected void scrollToSelected()
	{
		// With no selection the flag stays set, so scrolling waits until a row is chosen.
		if (selectedIndex == -1)
			return;
		scrollPending = false;
		// Needs a layout since the index was set so that itemBounds holds this row, and the cast
		// that follows needs the parent to be a ScrollPane.
		Rect b = itemBounds.get(selectedIndex);
		((ScrollPane)parent).ensureVisible(b.x, b.y, b.width, b.height);
	}
	
	public void setListener(ItemListListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public Size measure(Size sizeConstraint, GLPainter g)
	{
		// Height is the sum of each row's text height, plus ITEM_SPACING between rows; the result
		// is then grown by the padding margins.
		Size size = new Size();
    	g.setFontIndex(fontId);
    	for (int i = 0; i != items.size(); i++)
    	{
    		if (i != 0)
    			size.height += ITEM_SPACING;
    		Size textSize = g.measureTextBox(items.get(i));
    		size.height += textSize.height;
    		size.width = Math.max(size.width, textSize.width) + PADDING;
    	}
    	return size.withPadding(padding);
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public Margins getPadding() {
		return padding;	
	}

	public void setPadding(Margins padding) {
		this.padding = padding;
	}

	public GLColor getBackground() {
		return background;
	}

	public void setBackground(GLColor background) {
		this.background = background;
	}

	public GLColor getTextColor() {
		return textColor;
	}

	public void setTextColor(GLColor textColor) {
		this.textColor = textColor;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Unlike selectionChanged, this neither notifies the listener nor repaints; it only schedules
	 * a layout that scrolls the row into view.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		scrollPending = true;
		markNeedsLayout();
	}
	
	public void selectItem(String item)
	{
		// Matches with equals and takes the first duplicate; an item that is not present leaves
		// the selection unchanged.
		int i = items.indexOf(item);
		if (i != -1)
			setSelectedIndex(i);
	}

	public GLColor getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(GLColor selectTextColor) {
		this.selectedTextColor = selectTextColor;
	}
	
	public GLColor getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(GLColor highlightColor) {
		this.highlightColor = highlightColor;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}
}
