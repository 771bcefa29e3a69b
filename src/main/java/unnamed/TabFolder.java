/*
 * A tab strip widget in which each tab owns one content widget, and only the selected tab's widget
 * is laid out, enabled and drawn. insertTab keeps the tabs list and the children list at matching
 * positions. Selection changes go through selectIndex, which records the previous tab, flags
 * needsRefresh and requests layout. layout measures every tab thumb and the content area, and draw
 * and hit testing read those bounds, so layout must run first. Picking a tab with the pointer
 * raises an ActionEvent for listeners.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class TabFolder extends ContainerWidget {
	private static final GLColor SELECTED_COLOR = new GLColor(1.0f, 1.0f, 1.0f, 1.0f);
	private static final GLColor UNSELECTED_COLOR = new GLColor(0.5f, 0.5f, 0.5f, 1.0f);
	private static final int SUBTITLE_FONT = 1;

	protected String activeImage = "artwork/ubnt_tab_active_9.png";
	protected String inactiveImage = "artwork/ubnt_tab_inactive_9.png";
	protected String borderImage = "artwork/ubnt_tab_border_9.png";
	protected GLColor background = null;
	protected GLColor borderColor;
	protected GLColor textColor = GLColor.WHITE;
	protected GLColor highlightColor = null;
	/**
	 * Inset around the content when there is no border image; layout sets it to 0 in image mode.
	 */
	protected int padding = 10;
	protected int itemSpacing = 5;
	protected int edgeMargin = globalEnabled ? 0 : 5;
	protected int tabGap = 2;
	/**
	 * -1 means image-mode layout takes the height of the active tab image.
	 */
	protected int tabHeight = -1;
	protected int tabPadding = 10;
	/**
	 * Used as the font index for tab labels in both layout and drawTab.
	 */
	protected int borderWidth = 3;
	protected List<TabInfo> tabs = new ArrayList<>();
	protected TabInfo selectedTab;
	protected TabInfo previousTab;
	protected Rect contentBounds;
	protected Rect borderBounds;
	protected boolean imageMode = true;
	protected boolean leftToRight = true;
	/**
	 * Set on every selection change; the next full layout disables every non-selected child,
	 * enables the selected one, then clears it.
	 */
	protected boolean needsRefresh = true;
	protected boolean contentHidden = false;
	/**
	 * Returned as is by measure, and null until setMeasuredSize is called.
	 */
	protected Size measuredSize;
	/**
	 * When true, choosing the already-selected tab still runs selectTab and fires an action.
	 */
	protected boolean forceReselect;
	/**
	 * Set by event type 27 and cleared by type 28; while it is set, type 21 events update the
	 * cursor.
	 */
	protected boolean pressed;

	@Override
	public Size measure(Size hint, GLPainter gl) {
		return measuredSize;
	}

	/**
	 * Uses contentBounds and selectedTab from the last layout; points in the strip or border
	 * return the folder itself.
	 */
	@Override
	public Widget findWidgetAt(Point mousePos) {
		// early exit if not part of panel/tabfolder
		if (bounds == null || !bounds.contains(mousePos))
			return null;
		// if inside the content panel, do a recursive search
		if (contentBounds.contains(mousePos)) {
			return selectedTab.widget.findWidgetAt(mousePos);
		}
		return this;
	}

	/**
	 * Returns the list position of the first tab holding this exact widget instance, or -1.
	 */
	public int indexOfWidget(Widget widget) {
		for (TabInfo tab : tabs)
			if (tab.widget == widget)
				return tabs.indexOf(tab);
		return -1;
	}

	public Rect getTabBounds(int tabIndex) {
		return tabs.get(tabIndex).thumbBounds;
	}

	/**
	 * Unchecked cast: the caller picks T, and a wrong choice fails with ClassCastException at the
	 * caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Widget> T getTabWidget(int tabIndex) {
		return (T) tabs.get(tabIndex).widget;
	}

	public Widget getWidgetById(String id) {
		for (TabInfo tab : tabs)
			if (tab.matchesId(id))
				return tab.widget;
		return null;
	}

	public void setTabLabel(int tabIndex, String newLabel) {
		tabs.get(tabIndex).label = newLabel;
		markNeedsLayout();
	}

	/**
	 * The child is replaced at tabIndex, which relies on children and tabs sharing positions. All
	 * icon settings are cleared, including the default badge background.
	 */
	public void replaceTab(int tabIndex, Widget widget, String newLabel) {
		TabInfo tab = tabs.get(tabIndex);
		tab.widget.dispose();
		children.set(tabIndex, widget);
		widget.parent = this;
		tab.widget = widget;
		tab.label = newLabel;
		tab.activeIconImage = null;
		tab.iconBackgroundImage = null;
		tab.inactiveIconImage = null;
		markNeedsLayout();
	}

	public void setTabSubtitle(int tabIndex, String subtitle) {
		tabs.get(tabIndex).subtitle = subtitle;
		markNeedsLayout();
	}

	/**
	 * activeIconImage is drawn as an image label; setting it drops the text badge and its
	 * background.
	 */
	public void setTabImage(int tabIndex, String newImage) {
		tabs.get(tabIndex).activeIconImage = newImage;
		tabs.get(tabIndex).iconBackgroundImage = null;
		tabs.get(tabIndex).inactiveIconImage = null;
		markNeedsLayout();
	}

	/**
	 * inactiveIconImage is drawn as text in a badge; setting it drops the image icon but keeps any
	 * badge background.
	 */
	public void setTabIconImage(int tabIndex, String newImage) {
		tabs.get(tabIndex).inactiveIconImage = newImage;
		tabs.get(tabIndex).activeIconImage = null;
		markNeedsLayout();
	}

	/**
	 * Throws IllegalArgumentException when no tab has this id; tabs with a null id are never
	 * matched.
	 */
	public void selectTabById(String id) {
		for (TabInfo tab : tabs) {
			if (tab.matchesId(id)) {
				selectTab(tab);
				return;
			}
		}
		throw new IllegalArgumentException("tab with id " + id + " not found");
	}

	public void selectTabByWidget(Widget widget) {
		for (TabInfo tab : tabs)
			if (tab.widget == widget) {
				selectTab(tab);
				return;
			}
		throw new IllegalArgumentException("tab for widget" + widget + " not found");
	}

	/**
	 * Skips the current tab unless forceReselect is set. On a repeat pick, previousTab ends up
	 * equal to the selected tab, which lets a listener tell a repeat pick from a switch.
	 */
	protected void selectTab(TabInfo tab) {
		if (selectedTab == tab && !forceReselect)
			return;
		previousTab = selectedTab;
		selectIndex(tabs.indexOf(tab));
		selectedTab = tab;
		// Listeners run before layout is requested and focus is refreshed, and they already see
		// the new selection and previous tab.
		fireAction(new ActionEvent(this));
		markNeedsLayout();
		refreshFocus();
	}

	/**
	 * Appends, so the new tab sits at the last position.
	 */
	public int addTab(Widget contentWidget, String label) {
		insertTab(contentWidget, label, null, -1);
		return tabs.size() - 1;
	}

	/**
	 * Always ends in the exception thrown by addChild, so tabs can be added only through
	 * insertTab.
	 */
	@Override
	public Widget addWithData(Widget widget, Object layoutData) {
		return addChild(null);
	}

	/**
	 * Throws on every call; children are added only via super.insertAt in insertTab, which keeps
	 * each child at its tab's position.
	 */
	@Override
	public Widget addChild(Widget w) {
		throw new RuntimeException("TabFolder.addTab() should be used instead of WidgetBase.add()");
	}

	/**
	 * index -1 means append. After insertion every TabInfo.index is renumbered so it equals the
	 * tab's list position.
	 */
	public int insertTab(Widget widget, String label, String id, int index) {
		// The children count equals the tab count while both lists stay paired, so this appends to
		// both.
		if (index == -1)
			index = children.size();
		super.insertAt(widget, index);
		TabInfo tab = new TabInfo();
		tab.id = id;
		tab.label = label;
		tab.widget = widget;
		tabs.add(index, tab);
		reindexTabs();
		return index;
	}

	private void reindexTabs() {
		for (int i = 0; i < tabs.size(); i++)
			tabs.get(i).index = i;
	}

	// selects the next tab (true) or the previous one (false), wrapping around
	public void selectAdjacentTab(boolean next) {
		// Example with 3 tabs: from index 2, next gives 0; from 0, previous gives 2. With a single
		// tab the index does not change, so nothing happens.
		int nextId = selectedTab.index;
		if (next)
			nextId = nextId == tabs.size() - 1 ? 0 : nextId + 1;
		else
			nextId = nextId == 0 ? tabs.size() - 1 : nextId - 1;
		if (nextId == selectedTab.index)
			return;
		// Unlike selectTab, this ignores forceReselect and fires the action after layout has been
		// requested.
		selectIndex(nextId);
		markNeedsLayout();
		fireAction(new ActionEvent(this));
		invalidateView();
	}

	/**
	 * If the removed tab was selected, the last remaining tab becomes selected, or none when the
	 * folder is empty. removeChild and markNeedsLayout run even when no tab matched.
	 */
	public void removeTab(Widget tab) {
		for (TabInfo t : tabs)
			if (t.widget == tab) {
				tabs.remove(t);
				reindexTabs();
				if (selectedTab == t) {
					selectedTab = tabs.size() == 0 ? null : tabs.get(tabs.size() - 1);
				}
				// Makes the next layout redo the enabled state of the children.
				needsRefresh = true;
				break;
			}
		removeChild(tab);
		markNeedsLayout();
	}

	public int getTabCount() {
		return tabs.size();
	}

	@Override
	public void draw(GLPainter gl) {
		// Layout runs first because the thumbs, borderBounds and contentBounds come from it.
		if (needsLayout)
			layout(gl);
		if (background != null) {
			gl.setColor(background);
			// Only the height of the tab strip is filled, not the content area.
			gl.fillRect(bounds.x, bounds.y, bounds.width, tabHeight);
		}

		Rect oldClip = gl.getClipRect();
		gl.intersectClip(bounds);
		gl.setColor(GLColor.WHITE);
		// Unselected tabs are drawn first and the selected one last, so it paints over any overlap
		// with its neighbours.
		for (TabInfo tab : tabs) {
			if (tab != selectedTab)
				drawTab(tab, gl);
		}
		drawTab(selectedTab, gl);

		// With content hidden, only the tab strip is drawn, and the clip is restored before
		// returning.
		if (contentHidden) {
			gl.restoreClip(oldClip);
			return;
		}
		if (borderImage != null) {
			if (borderBounds.height > 2)
				gl.drawNinePatch(borderImage, borderBounds);
			if (borderColor != null) {
				// Fills the border image's patch area inside borderBounds with borderColor, and
				// skips this when that area has no height.
				Rect clip = RectMath.findPatch(borderImage).inset(borderBounds);
				if (clip.height > 0) {
					gl.setColor(borderColor);
					gl.fillRectFromClip(clip);
				}
			}
		}
		// The content is clipped to its own bounds, nested inside the folder clip.
		if (selectedTab.widget.getBounds().height >= 0) {
			Rect widgetClip = gl.getClipRect();
			gl.intersectClip(selectedTab.widget.getBounds());
			selectedTab.widget.draw(gl);
			gl.restoreClip(widgetClip);
		}

		// Outline mode: the line along the bottom of the strip leaves a gap under the selected
		// thumb, then the sides and bottom close the content frame.
		if (!imageMode) {
			int y = bounds.y + tabHeight;
			gl.setColor(SELECTED_COLOR);
			gl.drawPolyline(new int[] { bounds.x, y, selectedTab.thumbBounds.x, y });
			gl.drawPolyline(new int[] { selectedTab.thumbBounds.getRight(), y, bounds.getRight(), y });
			gl.drawPolyline(new int[] { bounds.getRight(), y, bounds.getRight(), bounds.getBottom(), bounds.x, bounds.getBottom(), bounds.x, y });
		}

		gl.restoreClip(oldClip);
	}

	/**
	 * Paints one thumb from the bounds that layout stored; the font index is saved and restored,
	 * so the caller's font is unchanged.
	 */
	protected void drawTab(TabInfo tabInfo, GLPainter gl) {
		Rect thumbRect = tabInfo.thumbBounds;

		int oldFont = gl.getFontIndex();
		gl.setFontIndex(borderWidth);
		if (imageMode)
			gl.drawNinePatch(tabInfo == selectedTab ? activeImage : inactiveImage, thumbRect);
		else {
			gl.setColor(tabInfo == selectedTab ? SELECTED_COLOR : UNSELECTED_COLOR);
			gl.drawPolyline(new int[] { thumbRect.x, thumbRect.getBottom(), thumbRect.x, thumbRect.y, thumbRect.getRight(), thumbRect.y, thumbRect.getRight(), thumbRect.getBottom() });
		}

		if (imageMode) {
			SkinImage skin = RectMath.getInstance().getPatch(activeImage);
			// Centers content of width tabWidth in the thumb. Example: a thumb width of 72 and
			// tabWidth of 40 give an offset of 16, which is the left margin plus tabPadding when
			// both sides are equal.
			int curX = thumbRect.x + (thumbRect.width - tabInfo.tabWidth) / 2;
			if (tabInfo.activeIconImage != null) {
				Size iconSize = gl.measureLabel(tabInfo.activeIconImage);
				gl.drawLabel(tabInfo.activeIconImage, curX, thumbRect.getOffsetY(iconSize.height) + 1);
				curX += iconSize.width + itemSpacing;
			}

			if (tabInfo.inactiveIconImage != null) {
				// The badge text uses iconPadding as its font index, matching the measurement in
				// layout.
				gl.setFontIndex(tabInfo.iconPadding);
				Size textSize = gl.measureTextBox(tabInfo.inactiveIconImage);
				Size iconSize = textSize;
				if (tabInfo.iconBackgroundImage != null) {
					skin = RectMath.findPatch(tabInfo.iconBackgroundImage);
					// The badge grows by the nine-patch margins around the text, then loses 3
					// pixels of height.
					iconSize = skin.addMarginToSize(textSize);
					iconSize.height -= 3;
					gl.drawNinePatch(tabInfo.iconBackgroundImage, new Rect(curX, thumbRect.getOffsetY(iconSize.height), iconSize.width, iconSize.height));
				}
				Rect rect = new Rect(curX, thumbRect.getOffsetY(iconSize.height), iconSize.width, iconSize.height);
				gl.setColor(tabInfo.iconBackgroundColor);
				// The text is centered inside the badge rect, one pixel above center.
				gl.drawText(tabInfo.inactiveIconImage, rect.getOffsetX(textSize.width), rect.getOffsetY(textSize.height) - 1);
				curX += iconSize.width + itemSpacing;
			}
			// The label uses the font it was measured with in layout.
			gl.setFontIndex(borderWidth);
			// When set, the highlight copy is drawn one pixel lower than the textColor label,
			// which is then painted on top.
			if (highlightColor != null) {
				gl.setColor(highlightColor);
				gl.drawTextCenteredY(tabInfo.label, curX, thumbRect.y, thumbRect.height);
			}
			gl.setColor(textColor);
			gl.drawTextCenteredY(tabInfo.label, curX, thumbRect.y - 1, thumbRect.height);
			if (tabInfo.subtitle != null) {
				gl.setFontIndex(SUBTITLE_FONT);
				// The subtitle starts after labelWidth plus itemSpacing, the same spacing layout
				// added to tabWidth.
				gl.drawTextCenteredY(tabInfo.subtitle, curX + tabInfo.labelWidth + itemSpacing, thumbRect.y - 1, thumbRect.height);
			}
			// Restores white, the color that draw sets before painting thumbs.
			gl.setColor(GLColor.WHITE);
		} else {
			gl.drawTextCenteredY(tabInfo.label, thumbRect.x + tabPadding, thumbRect.y, thumbRect.height);
		}
		gl.setFontIndex(oldFont);
	}

	/**
	 * Computes every tab thumb, then the border and content rectangles, then lays out only the
	 * selected widget. At least one tab must exist, because the loop reads tabs.get before any
	 * count check and selectedTab would stay null.
	 */
	@Override
	public void layout(GLPainter gl) {
		if (selectedTab == null && tabs.size() != 0)
			selectedTab = tabs.get(0);

		SkinImage skin = null;

		if (imageMode) {
			Size activeTabSize = gl.measureLabel(activeImage);
			if (tabHeight == -1)
				tabHeight = activeTabSize.height;
			skin = RectMath.getInstance().getPatch(activeImage);
			// Image mode never uses padding, so without a border image the content gets no inset.
			padding = 0;
		}

		// Right-to-left placement starts at the right edge and moves x leftwards as each thumb is
		// placed.
		int x = leftToRight ? bounds.x + edgeMargin : bounds.getRight() - edgeMargin - tabGap;
		int y = bounds.y;
		int oldFont = gl.getFontIndex();

		// tabs are placed from the left edge, or from the right edge in reverse order
		int tabIndex = leftToRight ? 0 : tabs.size() - 1;
		while (true) {
			TabInfo tabInfo = tabs.get(tabIndex);
			// A gap goes before every thumb except the first one placed: index 0 left-to-right, or
			// the last index right-to-left.
			if (leftToRight && tabInfo.index != 0 || !leftToRight && tabInfo.index != tabs.size() - 1)
				x += leftToRight ? tabGap : -tabGap;
			int labelX = x;
			if (skin == null)
				logDebug("oops");
			// labelX runs from the thumb's left edge across the margin, padding, label, subtitle
			// and icons; its total minus x is the thumb width.
			labelX += imageMode ? skin.margin.left + tabPadding : tabPadding;
			gl.setFontIndex(borderWidth);
			int wordWidth = gl.measureText(tabInfo.label);
			// tabWidth collects only the content width that drawTab centers, and labelWidth keeps
			// just the label for placing the subtitle.
			tabInfo.tabWidth = wordWidth;
			tabInfo.labelWidth = wordWidth;
			labelX += wordWidth;
			if (tabInfo.subtitle != null) {
				gl.setFontIndex(SUBTITLE_FONT);
				int subtitleWidth = itemSpacing + gl.measureText(tabInfo.subtitle);
				tabInfo.tabWidth += subtitleWidth;
				labelX += subtitleWidth;
			}

			if (tabInfo.activeIconImage != null) {
				Size iconSize = gl.measureLabel(tabInfo.activeIconImage);
				labelX += itemSpacing + iconSize.width;
				tabInfo.tabWidth += itemSpacing + iconSize.width;
			}
			if (tabInfo.inactiveIconImage != null) {
				gl.setFontIndex(tabInfo.iconPadding);
				Size iconSize = gl.measureTextBox(tabInfo.inactiveIconImage);
				if (tabInfo.iconBackgroundImage != null) {
					// A badge background widens the icon by its nine-patch margins, as drawTab
					// does when painting it.
					iconSize.width = RectMath.findPatch(tabInfo.iconBackgroundImage).addMarginToSize(iconSize).width;
				}
				labelX += itemSpacing + iconSize.width;
				tabInfo.tabWidth += itemSpacing + iconSize.width;
			}

			labelX += imageMode ? skin.margin.right + tabPadding : tabPadding;
			// Example in image mode with margins of 6 and 6, tabPadding 10 and a 40-pixel label
			// with nothing else: 6 + 10 + 40 + 10 + 6 gives a 72-pixel thumb and a tabWidth of 40.
			int thumbWidth = labelX - x;

			if (leftToRight) {
				tabInfo.thumbBounds = new Rect(x, y, labelX - x, tabHeight);
				x += thumbWidth;
			} else {
				// Moves x to the thumb's left edge, so the next thumb ends where this one starts,
				// less the gap.
				int width = labelX - x;
				x -= width;
				tabInfo.thumbBounds = new Rect(x, y, width, tabHeight);
			}

			// Left-to-right stops after the last index; right-to-left stops after placing index 0,
			// because the post-decrement tests the old value.
			if (leftToRight) {
				if (++tabIndex == tabs.size())
					break;
			} else if (tabIndex-- == 0)
				break;
		}
		if (borderImage != null) {
			gl.measureLabel(borderImage);
			skin = RectMath.getInstance().getPatch(borderImage);
			// The border spans the folder below the tab strip, and the content area is taken from
			// the border image's patch inside it.
			borderBounds = new Rect(bounds.x, bounds.y + tabHeight, bounds.width, bounds.height - tabHeight);
			contentBounds = RectMath.getInstance().applyTo(borderImage, borderBounds);
		} else {
			// Example with width 300, height 200, tabHeight 28 and padding 10: the content is 280
			// by 152 and starts 38 below the top.
			contentBounds = new Rect(bounds.x + padding, bounds.y + tabHeight + padding, bounds.width - (padding * 2), bounds.height - tabHeight - padding * 2);
		}
		selectedTab.widget.setBounds(contentBounds.x, contentBounds.y, contentBounds.width, contentBounds.height);
		// Returning here leaves needsLayout and needsRefresh set, so draw lays out again each
		// frame while content is hidden, and the enabled states are applied once content is shown.
		if (contentHidden)
			return;

		// Runs only after a selection change: every child except the selected one is disabled.
		for (Widget widget : children) {
			if (widget != selectedTab.widget && needsRefresh)
				widget.setEnabled(false);
		}
		if (needsRefresh) {
			selectedTab.widget.setEnabled(true);
			needsRefresh = false;
		}
		selectedTab.widget.layout(gl);

		gl.setFontIndex(oldFont);

		needsLayout = false;
	}

	@Override
	protected void setEnabledDeep(boolean enabled) {
		this.enabled = enabled;
		if (!enabled || selectedTab == null) {
			super.setEnabledDeep(enabled);
			return;
		}
		for (Widget widget : children) {
			boolean activate = widget == selectedTab.widget;
			if (widget instanceof ContainerWidget)
				((ContainerWidget) widget).setEnabledDeep(activate);
			else
				widget.enabled = activate;
		}
	}

	/**
	 * Returns the first tab whose thumb, from the last layout, contains the point, or null.
	 */
	protected TabInfo findTabAt(int x, int y) {
		for (TabInfo tabInfo : tabs)
			if (tabInfo.thumbBounds.contains(x, y))
				return tabInfo;
		return null;
	}

	private void updateHoverState(Event e) {
		TouchEvent me = (TouchEvent) e;
		TabInfo over = findTabAt(me.mouseX, me.mouseY);
		setCursorType(over != null ? 1 : 0);
	}

	@Override
	protected boolean handleEvent(Event e) {
		switch (e.type) {
		case 20: {
			TouchEvent me = (TouchEvent) e;
			TabInfo tab = findTabAt(me.mouseX, me.mouseY);
			// The forceReselect test mirrors selectTab's own early return, so a repeat pick is
			// consumed only when it will fire.
			if (tab != null && (tab != selectedTab || forceReselect)) {
				selectTab(tab);
				return true;
			}

			break;
		}

		case 21:
			if (pressed)
				updateHoverState(e);
			break;

		case 27:
			pressed = true;
			updateHoverState(e);
			break;
		case 28:
			pressed = false;
			setCursorType(0);
			break;
		default:
			break;
		}

		return false;
	}

	public String getActiveImage() {
		return activeImage;
	}

	/**
	 * A null image switches to outline mode, where thumbs and the content frame are drawn as
	 * lines.
	 */
	public void setActiveImage(String activeImage) {
		this.activeImage = activeImage;
		imageMode = activeImage != null;
	}

	public String getInactiveImage() {
		return inactiveImage;
	}

	public void setInactiveImage(String inactiveImage) {
		this.inactiveImage = inactiveImage;
	}

	public String getBorderImage() {
		return borderImage;
	}

	public void setBorderImage(String borderImage) {
		this.borderImage = borderImage;
	}

	public GLColor getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(GLColor borderColor) {
		this.borderColor = borderColor;
	}

	public boolean getLeftToRight() {
		return leftToRight;
	}

	/**
	 * Takes effect at the next layout; this setter does not request one.
	 */
	public void setLeftToRight(boolean leftToRight) {
		this.leftToRight = leftToRight;
	}

	public int getEdgeMargin() {
		return edgeMargin;
	}

	public void setEdgeMargin(int edgeMargin) {
		this.edgeMargin = edgeMargin;
	}

	@SuppressWarnings("unchecked")
	public <T extends Widget> T selectIndex(int index) {
		previousTab = selectedTab;
		selectedTab = tabs.get(index);
		needsRefresh = true;
		markNeedsLayout();
		return (T) selectedTab.widget;
	}

	/**
	 * Unknown widgets are ignored here, unlike selectTabByWidget, which throws.
	 */
	public void selectWidget(Widget widget) {
		for (TabInfo tab : tabs) {
			if (tab.widget == widget) {
				selectIndex(tab.index);
				break;
			}
		}
	}

	public int getLastIndex() {
		return tabs.size() - 1;
	}

	public int getTabPadding() {
		return tabPadding;
	}

	public void setTabPadding(int tabPadding) {
		this.tabPadding = tabPadding;
	}

	public int getSelectedIndex() {
		return selectedTab.index;
	}

	/**
	 * Returns -1 when no tab has been selected before.
	 */
	public int getPreviousIndex() {
		return previousTab != null ? previousTab.index : -1;
	}

	public int getTabHeight() {
		return tabHeight;
	}

	/**
	 * Set it to -1 to let image-mode layout take the active image height.
	 */
	public void setTabHeight(int tabHeight) {
		this.tabHeight = tabHeight;
	}

	public boolean getContentHidden() {
		return contentHidden;
	}

	/**
	 * Only the selected widget's enabled state changes here; the others keep what the last layout
	 * gave them.
	 */
	public void setContentHidden(boolean contentHidden) {
		this.contentHidden = contentHidden;
		if (selectedTab != null)
			selectedTab.widget.setEnabled(!contentHidden);
	}

	public void setMeasuredSize(Size measuredSize) {
		this.measuredSize = measuredSize;
	}

	/**
	 * With borderImage null, layout insets the content by padding, which image mode has already
	 * set to 0. applyDefaultStyle restores only the three images, so the colors and background set
	 * here stay.
	 */
	public void applyAltStyle() {
		activeImage = "artwork/ubntnew_tab_active_9.png";
		inactiveImage = "artwork/ubntnew_tab_9.png";
		borderImage = null;
		textColor = GLColor.DARK_GRAY;
		highlightColor = GLColor.WHITE;
		background = GLColor.fromRgb(0x292929);
	}

	public void applyDefaultStyle() {
		activeImage = "artwork/ubnt_tab_active_9.png";
		inactiveImage = "artwork/ubnt_tab_inactive_9.png";
		borderImage = "artwork/ubnt_tab_border_9.png";
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public boolean getForceReselect() {
		return forceReselect;
	}

	public void setForceReselect(boolean forceReselect) {
		this.forceReselect = forceReselect;
	}

	public TabInfo getPreviousTab() {
		return previousTab;
	}

	public void setPreviousTab(TabInfo previousTab) {
		this.previousTab = previousTab;
	}
}
