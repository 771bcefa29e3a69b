package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of strings with one selected index, reporting changes and choices to a listener.
 */
public class ItemList extends EffectWidget
{
	public static final int ITEM_SPACING = 3;

	private static final int PADDING = 2;

	protected List<String> items;
	protected Insets2 padding = new Insets2(PADDING, PADDING, PADDING, PADDING);
	protected Color2 background = new Color2(0.9F, 0.9F, 0.9F, 1.0F);
	protected Color2 selectedTextColor = Color2.WHITE;
	protected Color2 highlightColor = new Color2(0.2F, 0.2F, 0.5F);
	protected Color2 textColor = Color2.BLACK;
	protected List<Rect> itemBounds = new ArrayList<Rect>();
	protected boolean scrollPending = true;
	protected ItemListListener listener;
	/**
	 * -1 means nothing selected; onItemChosen can receive -1.
	 */
	protected int selectedIndex = -1;
	protected boolean pressed;
	protected int fontId = 2;

    public ItemList(List<String> items, ItemListListener listener)
    {
    	this.items = items;
    	this.listener = listener;
    }

	@Override
	public void onValidate()
	{
		listener.onCancel();
	}

    @Override
    public void layout(Graphics2 g)
    {
    	int x = bounds.x + padding.left;
    	int y = bounds.y + padding.top;
    	itemBounds.clear();
    	g.setFontIndex(fontId);
    	for (int i = 0; i != items.size(); i++)
    	{
    		if (i != 0)
    			y += ITEM_SPACING;
    		IntSize textSize = g.measureTextBox(items.get(i));
    		// Hit rectangles span the full width so a touch anywhere in a row selects it; rows
    		// advance by font height plus ITEM_SPACING.
    		itemBounds.add(new Rect(bounds.x, y, bounds.width, textSize.height + PADDING));
    		y += g.getFontHeight();
    	}
    	// Scrolling waits for layout because it needs itemBounds filled.
    	if (scrollPending)
    		indexInParent();
    	needsLayout = false;
    }

    @Override
    public void draw(Graphics2 g)
    {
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
    		IntSize textSize = g.measureTextBox(txt);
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
					release2();
					listener.onItemChosen(selectedIndex);
				}
			}
			break;
		case 10: // key
			{
				KeyEvent2 ke = (KeyEvent2)event;
				switch (ke.keyCode)
				{
				// Escape reports the current index like enter, but returns true where enter
				// returns false.
				case 27: // escape
					listener.onItemChosen(selectedIndex);
					return true;
				case 10: // enter
					listener.onItemChosen(selectedIndex);
					return false;
				case 38: // up
					if (selectedIndex > 0)
						selectedIndex--;
					break;
				case 40: // down
					if (selectedIndex < items.size() - 1)
						selectedIndex++;
					break;
				case 36: // home
					selectedIndex = 0;
					break;
				case 35: // end
					selectedIndex = items.size() - 1;
					break;
				}
				// Runs after every key, including unhandled ones, so the listener hears the index
				// each time.
				createPlaceholder();
			}
			break;
		}
		return false;
	}

	/**
	 * Forward moves the index down toward 0, the reverse of what the name suggests.
	 */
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
		createPlaceholder();
	}
	
	public int itemAt(Point p)
	{
		for (int i = 0; i != itemBounds.size(); i++)
		{
			if (itemBounds.get(i).contains(p))
				return i;
		}
		return -1;
	}

	protected void createPlaceholder()
	{
		listener.onIndexChanged(selectedIndex);
		scrollPending = true;
		markNeedsLayout();
		invalidateView();
	}
	
	/**
	 * Requires the parent to be a ScrollPane; with nothing selected, scrollPending stays set.
	 */
	protected void indexInParent()
	{
		if (selectedIndex == -1)
			return;
		scrollPending = false;
		Rect b = itemBounds.get(selectedIndex);
		((ScrollPane)parent).ensureVisible(b.x, b.y, b.width, b.height);
	}
	
	public void setListener(ItemListListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public IntSize measure(IntSize sizeConstraint, Graphics2 g)
	{
		IntSize size = new IntSize();
    	g.setFontIndex(fontId);
    	for (int i = 0; i != items.size(); i++)
    	{
    		if (i != 0)
    			size.height += ITEM_SPACING;
    		IntSize textSize = g.measureTextBox(items.get(i));
    		size.height += textSize.height;
    		// PADDING is added on every item, so width grows with item count.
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

	public Insets2 getPadding() {
		return padding;	
	}

	public void setPadding(Insets2 padding) {
		this.padding = padding;
	}

	public Color2 getBackground() {
		return background;
	}

	public void setBackground(Color2 background) {
		this.background = background;
	}

	public Color2 getTextColor() {
		return textColor;
	}

	public void setTextColor(Color2 textColor) {
		this.textColor = textColor;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		scrollPending = true;
		markNeedsLayout();
	}
	
	public void selectItem(String item)
	{
		int i = items.indexOf(item);
		if (i != -1)
			setSelectedIndex(i);
	}

	public Color2 getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(Color2 selectTextColor) {
		this.selectedTextColor = selectTextColor;
	}
	
	public Color2 getHighlightColor() {
		return highlightColor;
	}

	public void setHighlightColor(Color2 highlightColor) {
		this.highlightColor = highlightColor;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}
}
