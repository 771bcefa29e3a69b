/*
 * Shows one child widget through a viewport, shifting it by scrollOffset and drawing vertical and
 * horizontal bars when the child's measured size exceeds the pane. layoutViewport derives the rest
 * from bounds, the child's size and scrollOffset: content position, which bars exist, viewport,
 * tracks and thumbs. scrollBy and clampAndSetOffset flag the next draw to rerun that layout;
 * handleDrag changes the offset directly and requests layout instead. The nine-patch fields are
 * set only by layoutViewport, so hit-testing, bar drawing and getViewportHeight need a layout
 * first.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * A horizontal and vertical scrollbars for the single arbitrary EffectWidget. If the space is not enough, shows
 * horizontal and/or vertical scrollbars.
 */
public class ScrollPane extends ContainerWidget {
	/**
	 * activePart holds one of these codes, or -1 when the last touch hit no bar part.
	 */
	protected static int VERTICAL_THUMB = 0x01;
	protected static int VERTICAL_UP_BUTTON = 0x02;
	protected static int VERTICAL_DOWN_BUTTON = 0x03;
	protected static int VERTICAL_TRACK_UP = 0x04;
	protected static int VERTICAL_TRACK_DOWN = 0x05;
	protected static int HORIZONTAL_THUMB = 0x65;
	protected static int HORIZONTAL_LEFT_BUTTON = 0x66;
	protected static int HORIZONTAL_RIGHT_BUTTON = 0x67;
	protected static int HORIZONTAL_TRACK_LEFT = 0x68;
	protected static int HORIZONTAL_TRACK_RIGHT = 0x69;

	public static final int DEFAULT_MIN_SIZE = 10;
	public static final long SCROLL_DELAY_MS = 200L;

	/**
	 * Area showing the child: bounds minus the strips of the bars present, rebuilt by each
	 * layoutViewport.
	 */
	protected Rect viewport = new Rect();
	protected Rect verticalTrack = new Rect();
	protected Rect horizontalTrack = new Rect();
	protected Rect horizontalThumb = new Rect();
	/**
	 * Minimum horizontal thumb width; the vertical thumb uses its image's measured height instead.
	 */
	protected int minThumbSize = 12;

	/**
	 * Vertical thumb; its height is never less than the height of the vertical thumb image.
	 */
	protected Rect verticalThumb = new Rect();
	protected GLColor backgroundColor = GLColor.BLACK;
	protected GLColor hoverColor = null;
	protected GLColor borderColor = null;
	/**
	 * These paths are drawn as nine-patches, and the track paths are also the RectMath keys for
	 * the patches looked up in layoutViewport.
	 */
	protected String verticalTrackImage = globalEnabled ? "artwork/ubntnew_scroll_9.png" : "artwork/ubnt_vscroll_9.png";
	protected String horizontalTrackImage = globalEnabled ? "artwork/ubntnew_scroll_9.png" : "artwork/ubnt_hscroll_9.png";
	protected String verticalThumbImage = globalEnabled ? "artwork/ubntnew_scroll_thumb_9.png" : "artwork/ubnt_vscroll_thumb_9.png";
	protected String horizontalThumbImage = globalEnabled ? "artwork/ubntnew_scroll_thumb_9.png" : "artwork/ubnt_hscroll_thumb_9.png";
	/**
	 * Looked up once, on the first layoutViewport, so later image changes leave them as they are.
	 * size gives each strip's thickness and margin the extent of the end buttons.
	 */
	protected SkinImage verticalNinePatch;
	protected SkinImage horizontalNinePatch;
	/**
	 * contentBounds holds the child's bounds once layoutViewport positions them; it is null until
	 * the first layout, which scrollBy and clampAndSetOffset check for.
	 */
	protected Size contentSize;
	protected Rect contentBounds;
	protected float alpha = 1f;

	/**
	 * Start true and are recomputed by each layoutViewport.
	 */
	boolean hasVerticalBar = true;
	boolean hasHorizontalBar = true;
	protected Widget child;
	/**
	 * Content is placed at the bounds origin minus this; an offset of (0, 50) puts the child's top
	 * 50 pixels above the pane's top.
	 */
	protected Point scrollOffset = new Point(0, 0);
	protected GLColor focusColor = GLColor.WHITE;
	/**
	 * volatile because startAutoScroll hands this pane to code running on another thread.
	 */
	protected volatile boolean dragging;
	/**
	 * Drag start point and the offset at that moment; handleDrag measures from these each time, so
	 * rounding does not build up.
	 */
	protected Point dragStart;
	protected Point dragOriginOffset;
	protected int activePart;
	protected boolean needsViewportLayout = true;

	/**
	 * Used by measure only when both are nonzero.
	 */
	protected int forcedWidth;
	protected int forcedHeight;

	public ScrollPane() {
	}

	public boolean isDragging() {
		return dragging;
	}

	public boolean isScrolling() {
		return dragging;
	}

	public ScrollPane(Widget child) {
		addChild(child);
	}

	@Override
	public boolean isModal() {
		return true;
	}

	/**
	 * Changes only image paths; the nine-patches already found by layoutViewport stay in use.
	 */
	public void setDarkStyle(boolean dark) {
		if (dark) {
			verticalTrackImage = "artwork/ubnt_vscroll_dark_9.png";
			horizontalTrackImage = "artwork/ubnt_hscroll_dark_9.png";
			verticalThumbImage = "artwork/ubnt_vscroll_thumb_dark_9.png";
			horizontalThumbImage = "artwork/ubnt_hscroll_thumb_dark_9.png";
		} else {
			verticalTrackImage = globalEnabled ? "artwork/ubntnew_scroll_9.png" : "artwork/ubnt_vscroll_9.png";
			horizontalTrackImage = globalEnabled ? "artwork/ubntnew_scroll_9.png" : "artwork/ubnt_hscroll_9.png";
			verticalThumbImage = globalEnabled ? "artwork/ubntnew_scroll_thumb_9.png" : "artwork/ubnt_vscroll_thumb_9.png";
			horizontalThumbImage = globalEnabled ? "artwork/ubntnew_scroll_thumb_9.png" : "artwork/ubnt_hscroll_thumb_9.png";
		}
	}

	/**
	 * Height left for the content above the horizontal scrollbar.
	 */
	public int getViewportHeight() {
		// Requires horizontalNinePatch, which is set only by layoutViewport, so calling this before the
		// first layout throws.
		return hasHorizontalBar ? bounds.height - horizontalNinePatch.size.height : bounds.height;
	}

	@Override
	public Size measure(Size avail, GLPainter graphics) {
		// The child is measured even when a forced size is returned.
		Size measure = child.measure(avail, graphics);
		if (forcedWidth != 0 && forcedHeight != 0) {
			return new Size(forcedWidth, forcedHeight);
		} else {
			return measure;
		}
	}

	@Override
	public Widget findWidgetAt(Point pt) {
		// Touches inside the viewport go to the child; the rest of the bounds, the bar strips,
		// return this pane so handleEvent sees them.
		if (!enabled) {
			return null;
		}
		if (bounds != null && bounds.contains(pt)) {
			if (viewport.contains(pt)) {
				return child.findWidgetAt(pt);
			} else {
				return this;
			}
		}
		return null;
	}

	@Override
	public Widget addChild(Widget child) {
		// A second child, including one added after the ScrollPane(Widget) constructor, throws.
		if (this.child != null) {
			throw new IllegalArgumentException("Only one child-widget can be managed by a Scroller");
		}
		this.child = child;
		child.parent = this;
		children.add(child);
		return child;
	}

	/**
	 * Scrolls vertically so that the specified bounds become visible in the viewport.
	 */
	public void ensureVisible(int x, int y, int width, int height) {
		// Vertical only; x and width are ignored. With viewport bottom 300, target y 280 and
		// height 40, d = 20, so the offset grows by 20.
		if (y + height > viewport.getBottom()) {
			int d = y + height - viewport.getBottom();
			clampAndSetOffset(new Point(scrollOffset.x, scrollOffset.y + d));
		} else if (y < viewport.y) {
			int d = viewport.y - y;
			clampAndSetOffset(new Point(scrollOffset.x, scrollOffset.y - d));
		}
	}

	/**
	 * Calculates scroller offset when mouse is dragged by the thumb
	 */
	protected boolean handleDrag(TouchEvent e) {
		if (!dragging) {
			return false;
		}
		// Track-to-content ratios turn pointer movement into content movement: track 100 and
		// content 400 give 0.25, so a 10 pixel drag moves the offset 40 pixels.
		int dx = e.mouseX - dragStart.x;
		int dy = e.mouseY - dragStart.y;
		float rx = (float) horizontalTrack.width / contentBounds.width;
		float ry = (float) verticalTrack.height / contentBounds.height;
		if (activePart == HORIZONTAL_THUMB) {
			// Clamped to 0 through content width minus viewport width.
			int newX = dragOriginOffset.x + (int) (dx / rx);
			if (newX < 0) {
				newX = 0;
			} else if (newX + viewport.width > contentBounds.width) {
				newX = contentBounds.width - viewport.width;
			}
			scrollOffset.x = newX;
		} else if (activePart == VERTICAL_THUMB) {
			int newY = dragOriginOffset.y + (int) (dy / ry);
			if (newY < 0) {
				newY = 0;
			} else if (newY + viewport.height > contentBounds.height) {
				newY = contentBounds.height - viewport.height;
			}
			scrollOffset.y = newY;
		}
		// Runs for every drag event while dragging, even when the part is not a thumb and the
		// offset is unchanged.
		onScrollChanged();
		markNeedsLayout();
		return true;
	}

	/**
	 * Hook for subclasses; in this class only handleDrag calls it.
	 */
	protected void onScrollChanged() {
	}

	/**
	 * Runs a {@link PollLoop} for this pane on a new thread.
	 */
	protected void startAutoScroll() {
		new Thread(new PollLoop(this)).start();
	}

	/**
	 * Scrolls the view in response to button or track touch event. Does nothing if the active part does not correspond
	 * to any of the scroll buttons or tracks.
	 */
	protected void scrollForActivePart() {
		// Track parts move one viewport page via scrollByCells; the horizontal buttons step by the
		// child's minimum height and the vertical ones by its minimum width.
		if (activePart == HORIZONTAL_TRACK_RIGHT) {
			scrollByCells(1, 0);
		} else if (activePart == HORIZONTAL_TRACK_LEFT) {
			scrollByCells(-1, 0);
		} else if (activePart == VERTICAL_TRACK_UP) {
			scrollByCells(0, -1);
		} else if (activePart == VERTICAL_TRACK_DOWN) {
			scrollByCells(0, 1);
		} else if (activePart == HORIZONTAL_LEFT_BUTTON) {
			scrollBy(new Point(-child.getMinHeight(), 0));
		} else if (activePart == HORIZONTAL_RIGHT_BUTTON) {
			scrollBy(new Point(child.getMinHeight(), 0));
		} else if (activePart == VERTICAL_UP_BUTTON) {
			scrollBy(new Point(0, -child.getMinWidth()));
		} else if (activePart == VERTICAL_DOWN_BUTTON) {
			scrollBy(new Point(0, child.getMinWidth()));
		}
	}

	public boolean handleScrollEvent(Event e) {
		return handleEvent(e);
	}

	@Override
	protected boolean handleEvent(Event e) {
		// Only event types 20, 21, 22 and 25 are handled; any other type returns false.
		switch (e.type) {
			case 20: {
				TouchEvent me = (TouchEvent) e;
				// Only button 1 selects a part; other buttons leave the event unhandled.
				if (me.button != 1) {
					return false;
				}
				Point pt = me.getPoint();
				activePart = -1;
				if (hasVerticalBar) {
					// Order matters: the thumb wins over the button strips, and the buttons, as
					// tall as the top and bottom patch margins, win over the track they overlap.
					if (verticalThumb.contains(pt)) {
						activePart = VERTICAL_THUMB;
					} else if (new Rect(viewport.getRight(), viewport.y, verticalNinePatch.size.width,
							verticalNinePatch.margin.top).contains(pt)) {
						activePart = VERTICAL_UP_BUTTON;
					} else if (new Rect(viewport.getRight(), viewport.getBottom() - verticalNinePatch.margin.bottom,
							verticalNinePatch.size.width, verticalNinePatch.margin.bottom).contains(pt)) {
						activePart = VERTICAL_DOWN_BUTTON;
					} else if (verticalTrack.contains(pt)) {
						// A touch at or above the thumb's top pages up, anything lower pages down.
						if (pt.y <= verticalThumb.y) {
							activePart = VERTICAL_TRACK_UP;
						} else {
							activePart = VERTICAL_TRACK_DOWN;
						}
					}
				}
				// The horizontal bar is tested only if no vertical part matched.
				if (activePart == -1 && hasHorizontalBar) {
					if (horizontalThumb.contains(pt)) {
						activePart = HORIZONTAL_THUMB;
					} else if (new Rect(viewport.x, viewport.getBottom(), horizontalNinePatch.margin.left,
							horizontalNinePatch.size.height).contains(pt)) {
						activePart = HORIZONTAL_LEFT_BUTTON;
					} else if (new Rect(viewport.getRight() - horizontalNinePatch.margin.right, viewport.getBottom(),
							horizontalNinePatch.margin.right, horizontalNinePatch.size.height).contains(pt)) {
						activePart = HORIZONTAL_RIGHT_BUTTON;
					} else if (horizontalTrack.contains(pt)) {
						if (pt.x <= horizontalThumb.x) {
							activePart = HORIZONTAL_TRACK_LEFT;
						} else {
							activePart = HORIZONTAL_TRACK_RIGHT;
						}
					}
				}
				// A hit records where and from which offset the drag began, sets dragging, starts
				// the auto-scroll thread and attaches; a miss falls through to false.
				if (activePart != -1) {
					dragStart = me.getPoint();
					dragging = true;
					dragOriginOffset = new Point(scrollOffset);
					startAutoScroll();
					attach();
					return true;
				}
				break;
			}
			case 21: {
				// handleDrag ignores the event unless dragging; either way the event is consumed.
				handleDrag((TouchEvent) e);
				if (dragging) {
					invalidateView();
				}
				return true;
			}
			case 22: {
				if (dragging) {
					TouchEvent me = (TouchEvent) e;
					// handleDrag must run before dragging is cleared, since it does nothing once
					// that is false; scrollForActivePart then adds a single step for button and
					// track parts.
					handleDrag(me);
					scrollForActivePart();
					release();
					fireAction(new ActionEvent(this));
					dragging = false;
					markNeedsLayout();
					invalidateView();
					return true;
				}
				break;
			}
			case 25: {
				RotationEvent re = (RotationEvent) e;
				// Each rotation step scrolls by the child's minimum width, upward when width is
				// negative.
				int d = child.getMinWidth();
				if (re.width < 0) {
					d = -d;
				}
				scrollBy(new Point(0, d));
				fireAction(new ActionEvent(this));
				invalidateView();
				return true;
			}
		}
		return false;
	}

	public void onReset() {
		layoutViewport(getBalloonGraphics());
	}

	/**
	 * Cells are viewport pages: (0, 1) with a 150 pixel tall viewport scrolls down 150.
	 */
	public void scrollByCells(int x, int y) {
		scrollBy(new Point(x * viewport.width, y * viewport.height));
	}

	public void refreshLayout() {
	}

	public void scrollBy(Point delta) {
		// Before the first layout there is no content to clamp against: the offset is kept and
		// layoutViewport places the content at it.
		if (contentBounds == null) {
			clampAndSetOffset(new Point(scrollOffset.x + delta.x, scrollOffset.y + delta.y));
			return;
		}
		// Each axis is clamped to 0 through content size minus viewport size; content width 500,
		// viewport 300, offset 150 and delta 100 give 550 > 500, so x becomes 200.
		if (scrollOffset.x + delta.x + viewport.width > contentBounds.width) {
			this.scrollOffset.x = contentBounds.width - viewport.width;
		} else if (scrollOffset.x + delta.x < 0) {
			this.scrollOffset.x = 0;
		} else {
			this.scrollOffset.x += delta.x;
		}
		if (scrollOffset.y + delta.y + viewport.height > contentBounds.height) {
			this.scrollOffset.y = contentBounds.height - viewport.height;
		} else if (scrollOffset.y + delta.y < 0) {
			this.scrollOffset.y = 0;
		} else {
			this.scrollOffset.y += delta.y;
		}
		// Routed through clampAndSetOffset so the new offset is stored and the next draw lays out
		// the viewport again.
		clampAndSetOffset(new Point(scrollOffset.x, scrollOffset.y));
	}

	public void clampAndSetOffset(Point offset) {
		// Mutates the caller's point before copying it. With content bounds known, x is capped at
		// content width minus horizontal track width and y at content height minus horizontal
		// track height.
		if (offset.x < 0) {
			offset.x = 0;
		}
		if (offset.y < 0) {
			offset.y = 0;
		}
		if (contentBounds != null && horizontalTrack != null) {
			if (offset.x > contentBounds.width - horizontalTrack.width) {
				offset.x = contentBounds.width - horizontalTrack.width;
			}
			if (offset.y > contentBounds.height - horizontalTrack.height) {
				offset.y = contentBounds.height - horizontalTrack.height;
			}
		}
		scrollOffset = new Point(offset);
		if (child != null && parent != null) {
			markNeedsLayout();
		}
		// Makes the next draw call layoutViewport even if no layout was requested.
		needsViewportLayout = true;
	}

	@Override
	public void draw(GLPainter graphics) {
		// layout already runs layoutViewport, which clears needsViewportLayout, so the second
		// check then skips.
		if (needsLayout) {
			layout(graphics);
		}
		if (needsViewportLayout) {
			layoutViewport(graphics);
		}
		// The child is clipped to the pane's bounds, and the previous clip is restored before the
		// bars are drawn.
		Rect oldClip = graphics.intersectClip(bounds);
		child.draw(graphics);
		graphics.restoreClip(oldClip);
		graphics.setColorRgba(backgroundColor.red, backgroundColor.green, backgroundColor.blue, alpha);
		if (hasVerticalBar && viewport.height > 20) {
			if (hoverColor != null) {
				graphics.setColor(hoverColor);
				graphics.fillRectFromClip(new Rect(viewport.getRight(), viewport.y, verticalNinePatch.size.width,
						viewport.height));
			}
			graphics.setColorRgba(1f, 1f, 1f, alpha);
			graphics.drawNinePatch(verticalTrackImage, new Rect(viewport.getRight(), viewport.y,
					verticalNinePatch.size.width, viewport.height));
			graphics.drawNinePatch(verticalThumbImage, verticalThumb);
		}
		if (hasHorizontalBar && viewport.width > 20) {
			if (hoverColor != null) {
				graphics.setColor(hoverColor);
				graphics.fillRectFromClip(new Rect(viewport.x, viewport.getBottom(), viewport.width,
						horizontalNinePatch.size.height));
			}
			graphics.setColorRgba(1f, 1f, 1f, alpha);
			graphics.drawNinePatch(horizontalTrackImage, new Rect(viewport.x, viewport.getBottom(), viewport.width,
					horizontalNinePatch.size.height));
			graphics.drawNinePatch(horizontalThumbImage, horizontalThumb);
		}
		if (borderColor != null) {
			graphics.setColor(borderColor);
			graphics.strokeRect(bounds);
		}
	}

	@Override
	public void layout(GLPainter graphics) {
		layoutViewport(graphics);
	}

	protected void layoutViewport(GLPainter graphics) {
		needsViewportLayout = false;
		if (bounds == null || child == null) {
			logDebug("ooooooops");
		}
		// The child is measured against the pane's full bounds, before any bar space is taken.
		contentSize = child.measure(new Size(bounds.width, bounds.height), graphics);
		contentBounds = child.getBounds();
		if (contentBounds == null) {
			if (bounds == null || contentSize == null) {
				return;
			}
			// Content sits at the pane origin minus scrollOffset; when the child has no bounds
			// yet, a new Rect is made and handed to it.
			contentBounds = new Rect(bounds.x - scrollOffset.x, bounds.y - scrollOffset.y, contentSize.width, contentSize.height);
			child.setBounds(contentBounds);
		} else {
			contentBounds.x = bounds.x - scrollOffset.x;
			contentBounds.y = bounds.y - scrollOffset.y;
			contentBounds.width = contentSize.width;
			contentBounds.height = contentSize.height;
		}
		if (horizontalNinePatch == null) {
			// Patches are fetched only while horizontalNinePatch is null, so once per pane.
			horizontalNinePatch = RectMath.getInstance().getPatch(horizontalTrackImage);
			verticalNinePatch = RectMath.getInstance().getPatch(verticalTrackImage);
		}
		// Bars are decided in three steps because each strip narrows the other axis: bounds
		// 200x100, content 195x150 and 10 pixel strips give no horizontal bar at first, then a
		// vertical one (150 > 100), then a horizontal one (195 > 190).
		hasHorizontalBar = contentBounds.width > bounds.width;
		hasVerticalBar = contentBounds.height > bounds.height - (hasHorizontalBar ? horizontalNinePatch.size.height : 0);
		hasHorizontalBar = contentBounds.width > bounds.width - (hasVerticalBar ? verticalNinePatch.size.width : 0);
		// An axis without a bar loses its scroll offset.
		if (!hasHorizontalBar) {
			scrollOffset.x = 0;
		}
		if (!hasVerticalBar) {
			scrollOffset.y = 0;
		}
		viewport = new Rect(bounds.x, bounds.y, bounds.width - (hasVerticalBar ? verticalNinePatch.size.width : 0), bounds.height
				- (hasHorizontalBar ? horizontalNinePatch.size.height : 0));

		/* content must be at least as large as the viewport */

		if (contentBounds.width < viewport.width) {
			contentBounds.width = viewport.width;
		}
		if (contentBounds.height < viewport.height) {
			contentBounds.height = viewport.height;
		}

		verticalTrack = new Rect(viewport.getRight(), viewport.y, verticalNinePatch.size.width, viewport.height);
		horizontalTrack = new Rect(viewport.x, viewport.getBottom(), viewport.width, horizontalNinePatch.size.height);
		if (hasHorizontalBar) {
			// The thumb spans the visible fraction of the content mapped onto the track: content
			// 800, viewport 200, offset 300 and a track from x 0 of width 200 give 75 to 125, a
			// thumb 50 wide.
			float rsX = (float) (scrollOffset.x) / contentBounds.width;
			float reX = (float) (scrollOffset.x + viewport.width) / contentBounds.width;
			int rsInt = horizontalTrack.x + (int) (rsX * horizontalTrack.width);
			int reInt = horizontalTrack.x + (int) (reX * horizontalTrack.width);
			horizontalThumb = new Rect(rsInt, horizontalTrack.y, reInt - rsInt, horizontalTrack.height);
			// A too-narrow thumb is widened around its centre: width 6 with minimum 12 moves x
			// left by 3.
			if (horizontalThumb.width < minThumbSize) {
				horizontalThumb.x = horizontalThumb.x + horizontalThumb.width / 2 - minThumbSize / 2;
				horizontalThumb.width = minThumbSize;
			}
			// Then it is pulled back inside the viewport, placed minThumbSize from the right edge
			// when it overflows there.
			if (horizontalThumb.getRight() > viewport.getRight()) {
				horizontalThumb.x = viewport.getRight() - minThumbSize;
			} else if (horizontalThumb.x < viewport.getLeft()) {
				horizontalThumb.x = viewport.getLeft();
			}
		}
		if (hasVerticalBar) {
			float rsY = (float) (scrollOffset.y) / contentBounds.height;
			float reY = (float) (scrollOffset.y + viewport.height) / contentBounds.height;
			int rsInt = verticalTrack.y + (int) (rsY * verticalTrack.height);
			int reInt = verticalTrack.y + (int) (reY * verticalTrack.height);
			verticalThumb = new Rect(verticalTrack.x, rsInt, verticalTrack.width, reInt - rsInt);
			Size sz = graphics.measureLabel(verticalThumbImage);
			// The vertical thumb's minimum height is the measured height of its image, not
			// minThumbSize.
			verticalThumb.height = Math.max(verticalThumb.height, sz.height);
		}

		// Child layout runs only when a painter is given.
		if (graphics != null) {
			child.layout(graphics);
		}
		// Cleared so draw does not rerun layout until it is requested again.
		needsLayout = false;
	}

	public GLColor getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(GLColor backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * Returns the live point, so changing it bypasses clamping.
	 */
	public Point getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Unlike clampAndSetOffset, this neither clamps nor flags a viewport layout.
	 */
	public void setScrollOffset(Point scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	public Rect getViewport() {
		return viewport;
	}

	public void setViewport(Rect viewport) {
		this.viewport = viewport;
	}

	public GLColor getHoverColor() {
		return hoverColor;
	}

	public void setHoverColor(GLColor hoverColor) {
		this.hoverColor = hoverColor;
	}

	public GLColor getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(GLColor borderColor) {
		this.borderColor = borderColor;
	}

	public GLColor getFocusColor() {
		return focusColor;
	}

	public void setFocusColor(GLColor focusColor) {
		this.focusColor = focusColor;
	}

	public String getVerticalTrackImage() {
		return verticalTrackImage;
	}

	public void setVerticalTrackImage(String verticalTrackImage) {
		this.verticalTrackImage = verticalTrackImage;
	}

	public String getHorizontalTrackImage() {
		return horizontalTrackImage;
	}

	public void setHorizontalTrackImage(String horizontalTrackImage) {
		this.horizontalTrackImage = horizontalTrackImage;
	}

	public String getVerticalThumbImage() {
		return verticalThumbImage;
	}

	public void setVerticalThumbImage(String verticalThumbImage) {
		this.verticalThumbImage = verticalThumbImage;
	}

	public String getHorizontalThumbImage() {
		return horizontalThumbImage;
	}

	public void setHorizontalThumbImage(String horizontalThumbImage) {
		this.horizontalThumbImage = horizontalThumbImage;
	}

	public int getMinThumbSize() {
		return minThumbSize;
	}

	/**
	 * Only the horizontal thumb uses this.
	 */
	public void setMinThumbSize(int minThumbSize) {
		this.minThumbSize = minThumbSize;
	}

	public int getForcedWidth() {
		return forcedWidth;
	}

	public void setForcedWidth(int forcedWidth) {
		this.forcedWidth = forcedWidth;
	}

	public int getForcedHeight() {
		return forcedHeight;
	}

	public void setForcedHeight(int forcedHeight) {
		this.forcedHeight = forcedHeight;
	}
}
