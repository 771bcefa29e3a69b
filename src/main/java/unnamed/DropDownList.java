/*
 * Pops up a list of strings under or over a control. A ScrollPane holds a DropDownItems column,
 * and the list's fields are the state that column reads and changes. open sizes and places the
 * frame from the control's rect, shows it through showBalloon on the given widget, and selects the
 * item column so it gets keys. Choices go to selectionListener.onItemChosen, and disposal calls
 * onCancel.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.List;

public class DropDownList extends PopupFrame {
	private static final int padding = 10;
	protected List<String> items;
	protected ScrollPane scrollPane;
	/**
	 * open overwrites this with the height of the rect it opens from.
	 */
	protected int itemHeight = 24; 
	/**
	 * Caps the popup height and the upward shift in open.
	 */
	protected int maxHeight = 194;
	protected int fontSize = 2;
	protected int selectedIndex;
	/**
	 * -1 means nothing is highlighted; keyboard navigation then starts from selectedIndex.
	 */
	protected int highlightedIndex = -1;
	protected GLColor textColor = globalEnabled ? GLColor.fromRgb(0x525252) : GLColor.fromRgb(0x117FC1);
	protected GLColor selectedColor = globalEnabled ? GLColor.WHITE : GLColor.fromRgb(0x117FC1);
	protected DropDownItems itemList;
	/**
	 * Filled by DropDownItems.measure and resized by setItems.
	 */
	protected int[] itemTops;
	protected boolean selecting;
	protected ItemListListener selectionListener;
	protected Size size;
	/**
	 * Prefix buffer for type-to-find. Navigation keys, enter and touch motion clear it.
	 */
	protected String typedText = "";
	
	/**
	 * Highlights the first item that starts with the typed text, ignoring case.
	 */
	final void selectTypedPrefix() {
		// The uppercased text is stored back. If no item matches, the previous highlight stays.
		typedText = typedText.toUpperCase();
		int i=0;
		for (final String item : items) {
			if (item.toUpperCase().startsWith(typedText)) {
				highlightedIndex = i;
				break;
			}
			i++;
		}
	}
	
	private boolean isPrintable(char c) {
		boolean result;
		// Accepts letters, space, '!' through '@' (digits included) and '[' through '_'; the
		// backquote and everything from '{' up are rejected.
		result = (c >= 'a' && c <= 'z')          // lowercase
		|| (c >= 'A' && c <= 'Z')                // uppercase alphabetics
		|| (c >= '!' && c <= '@')                // a few symbols, all numerics
		|| (c >= '[' && c < '`')                 // other misc. symbols
		|| (c == ' ');                           // ...and the space.
		return result;
	}
	
	public DropDownList(List<String> items,int selectedIndex) {
		this.items = items;
		imagePath = globalEnabled ? "artwork/ubntnew_combobox_dropdown_bg_9.png" : "artwork/ubnt_combo_list_9.png";
		drawFirst = true;
		this.selectedIndex = selectedIndex;
		
		scrollPane = new ScrollPane();
		scrollPane.setAlpha(0.5f);
		
		addChild(scrollPane);
		itemList = new DropDownItems(this);
		scrollPane.addChild(itemList);
		setLayout(new FillLayout());
	}
	
	public void open(Rect rect,Widget modal) {
		itemHeight = rect.height;
		// Shifts the list up so the selected row's top lands one pixel above rect.y, before any
		// frame margin. Example: height 24, index 10 gives 240>194, so the pane scrolls by
		// 240-194+24=70 and the shift becomes 194.
		int bottomColumn = selectedIndex * itemHeight;
		if (bottomColumn > maxHeight) {
			scrollPane.scrollBy(new Point(0,bottomColumn - maxHeight + itemHeight));
			bottomColumn = maxHeight;
		}
		
		int x = rect.x;
		int y = rect.y - 1 - bottomColumn;
		// Height is the rows plus 6, capped at maxHeight.
		int dropDownHeight = Math.min((items.size()*itemHeight)+6,maxHeight);
		int minimumY = 5;
		int modalHeight = modal.getRootHeight();
		
		if ( y < minimumY) {
			y = minimumY;
		}
		
		// The bottom clamp runs after the top clamp, so on a short root it can push y back above
		// 5.
		if ( y + dropDownHeight > modalHeight) {
			y -= (y + dropDownHeight) - modalHeight ;
		}
		
		setBounds(x,y,rect.width,dropDownHeight);
		modal.showBalloon(this);
		itemList.select();
		invalidateView(); 
	}
	
	@Override
	public Size measure(Size availableSize,GLPainter mm) {
		return size;
	}
	
	public void setSelectionListener(ItemListListener listener) {
		selectionListener = listener;
	}
	
	public List<String> getItems() {
		return items;
	}
	
	public void setItems(List<String> items) {
		this.items = items;
		// Rebuilt only when it already exists and the count changed, using uniform tops as measure
		// would.
		if (itemTops != null && itemTops.length != items.size()) {
			itemTops = new int[items.size()];
			for (int i = 0; i < itemTops.length; i++) {
				itemTops[i] = i * itemHeight;
			}
		}
		invalidateView();
	}
	
	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getHighlightedIndex() {
		return highlightedIndex;
	}

	public void setHighlightedIndex(int highlightedIndex) {
		this.highlightedIndex = highlightedIndex;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
	
	@Override
	public void onDispose() {
		// selectionListener must be set before disposal.
		selectionListener.onCancel();
	}

	/**
	 * Lets DropDownItems reach the private isPrintable.
	 */
	static boolean checkPrintable(DropDownList list, char c) {
		return list.isPrintable(c);
	}
}
