/*
 * Holds one tab's widget, text and icon settings, plus the thumb geometry and widths that
 * TabFolder's layout writes and drawTab reads.
 */
package unnamed;

class TabInfo {
	public Rect thumbBounds;
	public Widget widget;
	/** Smaller text drawn after the label; null for none. */
	public String subtitle;
	public String id, label, activeIconImage, inactiveIconImage, iconBackgroundImage = "artwork/alerts_tab_icon_bg_9.png";
	public GLColor iconBackgroundColor = GLColor.WHITE;
	public int iconPadding = 3;
	public int index, tabWidth, labelWidth;

	/**
	 * Null ids never match, so tabs added without an id can't be found by id.
	 */
	public boolean matchesId(String otherId) {
		return id != null && id.equals(otherId);
	}

	@Override
	public String toString() {
		return "TabInfo [thumbBounds=" + thumbBounds + ", widget=" + widget + ", id=" + id + ", label=" + label + ", index=" + index + "]";
	}
}
