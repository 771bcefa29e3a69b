/*
 * Edge pane whose width follows a drag on its handle and which switches between collapsed and
 * expanded on a short press and release on that handle. handleEvent starts a drag only inside
 * arrowBounds, and draw rebuilds arrowBounds each frame from the handle image, so no drag can
 * begin before the first draw. During a drag, onDragMove updates the requested width. When an
 * expanded partner sits on the opposite side, onDragMove also shrinks it to keep a gap. measure
 * reports collapsedWidth or the requested width, and layout disables the first child while
 * collapsed.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Edge pane that is resized by dragging its handle and collapsed or expanded by clicking the handle.
 * It can sit on the left or the right side and may be linked to a partner pane on the opposite side.
 */

public class CollapsibleSlider extends ContainerWidget
{
    /**
     * Image keys used while leftSide is true: the top and bottom images are drawn as nine-patches,
     * and the middle image is the handle.
     */
    protected String topImage = "artwork/slider_top_9.png", middleImage = "artwork/slider_middle.png", bottomImage = "artwork/slider_bottom_9.png";
    /**
     * Right-side counterparts. Only the right side swaps in a separate collapsed handle image; the
     * left side keeps one handle image and only flips the arrow.
     */
    protected String rightTopImage = "artwork/slider_right_top_9.png", rightMiddleImage = "artwork/slider_right_middle.png",
            rightCollapsedImage = "artwork/slider_right_middle_collapsed.png", rightBottomImage = "artwork/slider_right_bottom_9.png";
    /**
     * Pixel insets read only by draw: they shorten or shift the top and bottom nine-patches and
     * place each arrow relative to the handle edge.
     */
    protected int rightInset = 13;
    protected int rightBottomInset = 11;
    protected int topInset = 12;
    protected int bottomInset = 11;
    protected int leftArrowInset = 14;
    protected int rightArrowInset = 14;
    /**
     * Height reported by measure; it is not derived from the children.
     */
    protected int preferredHeight;
    /**
     * Requested expanded width, kept at or above minWidth by setWidth; while collapsed, measure
     * reports collapsedWidth instead.
     */
    protected int width;
    /**
     * Width reported while collapsed; setLeftSide(false) changes it to 15.
     */
    protected int collapsedWidth = 22;
    protected boolean leftSide = true;
    protected boolean collapsed = false;
    protected boolean dragging = false;
    /**
     * Pointer position and width captured at the press that starts a drag; onDragMove measures
     * movement from dragStart and applies it to dragStartWidth.
     */
    protected Point dragStart;
    protected int dragStartWidth;
    protected int handleWidth = 10;
    /**
     * Handle hit area, rebuilt by every draw. It is null until the first draw, and MOUSE_DOWN
     * ignores presses while it is null.
     */
    protected Rect arrowBounds;
    protected Margins contentPadding;
    /**
     * Slider on the opposite side; onDragMove shrinks it when this slider grows toward it.
     */
    protected CollapsibleSlider partner;
    /**
     * Copy of the partner's bounds taken at the press. Sizes are measured from this copy, so
     * repeated moves don't compound the shrink.
     */
    protected Rect dragStartBounds;
    protected SliderListener listener;
    /**
     * Minimum gap, in pixels, that onDragMove keeps between this slider's moving edge and the
     * partner's edge as it was at the press.
     */
    protected static final int snapThreshold = 10;
    /**
     * Lower bound that setWidth and layout apply to the expanded width.
     */
    public static final int minWidth = 50;


    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    /**
     * While collapsed, returns the slider itself so the hidden content never receives touches;
     * outside the bounds or while disabled, returns null.
     */
    @Override public Widget findWidgetAt(Point point)
    {
        if (!enabled)
            return null;

        if (bounds == null || !bounds.contains(point))
            return null;  // Touch is not within this area
        if (collapsed)
            return this;
        else
            return super.findWidgetAt(point);
    }

    protected boolean onDragMove(TouchEvent event)
    {
        // Without an active drag, a move only sets the cursor, depending on whether the pointer is
        // over the handle.
        if (!dragging) {
            if (arrowBounds.contains(event.getPoint()))
                setCursorType(1);
            else
                setCursorType(0);
            return true;
        }
        // Width follows the horizontal movement since the press: a left slider grows as the
        // pointer moves right, a right slider as it moves left. Example: dragStartWidth 300 and a
        // pointer moved 40 to the right give 340 on the left side and 260 on the right side.
        int diffX = event.getPoint().x - dragStart.x;
        setWidth(dragStartWidth + (leftSide ? diffX : -diffX));
        // For a left slider, partnerRight is the partner's left edge at the press. Example:
        // bounds.x 0, new width 595, partner right edge 800 and original width 200 give localRight
        // 595 and partnerRight 600. The sum 605 passes 600 by 5, so the partner is set to 195.
        // Without overlap the partner returns to its original width, and setWidth never lets it
        // drop below minWidth.
        if (partner != null && !partner.isCollapsed()) {
            if (leftSide) {
                int localRight = bounds.x + width;
                int partnerRight = partner.getBounds().getRight() - dragStartBounds.width;
                if ((localRight + snapThreshold) > partnerRight) {
                    int dx = dragStartBounds.width - (localRight + snapThreshold - partnerRight);
                    partner.setWidth(dx);
                } else
                    partner.setWidth(dragStartBounds.width);
                partner.markNeedsLayout();
            } else {
                // Mirror case for a right slider: localLeft is this slider's new left edge, and
                // partnerLeft is the partner's right edge at the press. The partner shrinks by
                // however far the snapThreshold gap is crossed.
                int localLeft = bounds.getRight() - width;
                int partnerLeft = partner.getBounds().x + dragStartBounds.width;
                if ((localLeft - snapThreshold) < partnerLeft) {
                    int dx = dragStartBounds.width - (partnerLeft - (localLeft - snapThreshold));
                    partner.setWidth(dx);
                } else
                    partner.setWidth(dragStartBounds.width);
                partner.markNeedsLayout();
            }
        }
        // The parent must lay out again because this slider's measured width has changed.
        getParent().markNeedsLayout();
        getParent().invalidateView();
        return true;
    }

    @Override protected boolean handleEvent(Event event) {

        switch (event.type) {
            case Event.MOUSE_DOWN:
                TouchEvent e = ((TouchEvent) event);
                // The partner's bounds are copied now so onDragMove can shrink or restore the
                // partner from them. Vsync, attach and focus keep the move events coming to this
                // slider until the release.
                if (arrowBounds != null && arrowBounds.contains(e.getPoint())) // The arrow is the only draggable point
                {
                    dragStart = e.getPoint();
                    dragging = true;
                    dragStartWidth = width;
                    if (partner != null)
                        dragStartBounds = new Rect(partner.getBounds());
                    setVsync(true);
                    attach();
                    setFocusedWidget(this);
                    invalidateView();
                }
                break;
            case Event.MOUSE_MOVE:
                return onDragMove((TouchEvent) event);
            case Event.MOUSE_UP:
                if (dragging) {
                    setVsync(false);
                    TouchEvent me = ((TouchEvent) event);
                    setFocusedWidget(null);
                    // Distance is the sum of the horizontal and vertical offsets, so a release 2
                    // pixels right and 1 pixel down (3) toggles the collapsed state. A release 4
                    // or more pixels away calls listener.onSliderTapped instead.
                    if (Math.abs(dragStart.x - me.mouseX) + Math.abs(dragStart.y - me.mouseY) < 4) // A release close to the press point counts as a click
                    {
                        setCollapsed(!collapsed);
                        markNeedsLayout();
                        getParent().markNeedsLayout();
                    } else {
                        if (listener != null)
                            listener.onSliderTapped(this);
                    }
                    invalidateView();
                    dragging = false;
                    release();
                }
                return true;
           case Event.MOUSE_EXIT:
                setCursorType(0);
                break;
        }
        // Every event is reported as handled, including the ones this slider ignores.
        return true;
    }

    @Override public void drawChildren(GLPainter painter) {
        Rect tmp;
        for (Widget child : children) {
            // Skips disabled children and the focused widget, and clips each remaining child to
            // its own bounds, restoring the previous clip afterwards.
            if (!child.enabled || child == focusedWidget)
                continue;
            tmp = painter.getClipRect();

            painter.intersectClip(child.getBounds());
            if (!painter.isClipEmpty())
                child.draw(painter);
            painter.restoreClip(tmp);
        }
    }

    @Override public void draw(GLPainter painter) {
        if (needsLayout)
            layout(painter);

        // Child content is drawn only while expanded; the handle below is drawn in both states.
        if (!collapsed)
            super.draw(painter);

        final Size sizeTop = painter.measureLabel(leftSide ? topImage : rightTopImage), sizeMiddle = painter.measureLabel(leftSide ? middleImage : rightMiddleImage),
                sizeBottom = painter.measureLabel(leftSide ? bottomImage : rightBottomImage);
        // Height not taken by the handle image is split above and below it, with any odd pixel
        // going below. Example: height 401 and a 100-pixel handle give remainder 301, top 150 and
        // bottom 151.
        final int middleRemainder = bounds.height - sizeMiddle.height, top = middleRemainder / 2, bottom = middleRemainder - top;
        handleWidth = sizeMiddle.width;


        painter.setColor(GLColor.WHITE);

        if (leftSide) {

            if (!collapsed)
                painter.drawNinePatch(topImage, new Rect(bounds.x, bounds.y, bounds.width - topInset, top));
            painter.drawLabel(middleImage, bounds.getRight() - sizeMiddle.width, bounds.y + top);


            if (!collapsed)
                painter.drawNinePatch(bottomImage, new Rect(bounds.x, bounds.getBottom() - bottom, bounds.width - bottomInset, bottom));

            painter.setColor(GLColor.WHITE);

            int centerY = bounds.y + bounds.height / 2;
            int arrowLeft = bounds.getRight() - leftArrowInset;
            int w = 5, h = 5;

            // On the left side the arrow points right while collapsed and left while expanded. It
            // is 5 pixels wide and 10 tall, centered vertically.
            if (collapsed)
                painter.fillTriangle(arrowLeft, centerY, arrowLeft - w, centerY - h, arrowLeft - w, centerY + h);
            else
                painter.fillTriangle(arrowLeft, centerY + h, arrowLeft, centerY - h, arrowLeft - w, centerY);

            // On the left side the handle hit area sits against the right edge; on the right side
            // it sits against the left edge.
            arrowBounds = new Rect(bounds.getRight() - sizeMiddle.width, bounds.y + top, sizeMiddle.width, sizeMiddle.height);

        } else {
            /** DRAW right panel content  **/

            if (!collapsed)
                painter.drawNinePatch(rightTopImage, new Rect(bounds.x + rightInset, bounds.y, bounds.width - rightInset, top));

            painter.drawLabel(collapsed ? rightCollapsedImage : rightMiddleImage, bounds.x, bounds.y + top);


            if (!collapsed)
                painter.drawNinePatch(rightBottomImage, new Rect(bounds.x + rightInset, bounds.getBottom() - bottom, bounds.width - rightBottomInset, bottom));

            painter.setColor(GLColor.WHITE);
            int centerY = bounds.y + bounds.height / 2;
            int arrowLeft = bounds.x + rightArrowInset;
            int w = 5, h = 5;
            // On the right side the arrow is mirrored: it points left while collapsed and right
            // while expanded.
            if (collapsed)
                painter.fillTriangle(arrowLeft, centerY + h, arrowLeft, centerY - h, arrowLeft - w, centerY);
            else
                painter.fillTriangle(arrowLeft, centerY, arrowLeft - w, centerY - h, arrowLeft - w, centerY + h);

            arrowBounds = new Rect(bounds.x, bounds.y + top, sizeMiddle.width, sizeMiddle.height);

        }

    }

    @Override public void layout(GLPainter painter) {
        // While expanded, the bounds are widened to minWidth if the parent assigned less;
        // needsLayout is cleared here only in that state.
        if (!collapsed) {
            this.needsLayout = false;
            if (bounds.width < minWidth) {
                bounds.width = minWidth;
            }
        }
        // Expects at least one child. The first child is enabled exactly when the slider is
        // expanded, so drawChildren skips it while collapsed.
        Widget child = children.get(0);
        if (collapsed && child.isEnabled())
            child.setEnabled(false);
        else if (!collapsed && !child.isEnabled())
            child.setEnabled(true);

        super.layout(painter);
    }

    @Override public Size measure(Size availableSize, GLPainter painter) {
        return new Size(collapsed ? collapsedWidth : width, preferredHeight);
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getMiddleImage() {
        return middleImage;
    }

    public void setMiddleImage(String middleImage) {
        this.middleImage = middleImage;
    }

    public String getBottomImage() {
        return bottomImage;
    }

    public void setBottomImage(String bottomImage) {
        this.bottomImage = bottomImage;
    }

    public int getRightInset() {
        return rightInset;
    }

    public void setRightInset(int rightInset) {
        this.rightInset = rightInset;
    }

    public int getRightBottomInset() {
        return rightBottomInset;
    }

    public void setRightBottomInset(int rightBottomInset) {
        this.rightBottomInset = rightBottomInset;
    }


    public int getPreferredHeight() {
        return preferredHeight;
    }

    public void setPreferredHeight(int preferredHeight) {
        this.preferredHeight = preferredHeight;
    }

    public boolean isLeftSide() {
        return leftSide;
    }

    public void setLeftSide(boolean leftSide) {
        // Choosing the right side also sets collapsedWidth to 15; choosing the left side leaves
        // collapsedWidth as it was.
        this.leftSide = leftSide;
        if (!leftSide)
            this.collapsedWidth = 15;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Marks only this slider for layout and notifies the listener. Callers such as handleEvent
     * mark the parent and repaint themselves.
     */
    public void setCollapsed(boolean collapsed)
    {
        this.collapsed = collapsed;
        markNeedsLayout();
        if (listener != null)
            listener.onSliderCollapsedChanged(this);
    }


    public int getRequestedWidth() {
        return width;
    }

    /**
     * Changes the state without notifying the listener; it marks the parent for layout and
     * repaints.
     */
    public void setExpanded(boolean expanded) {
        this.collapsed = !expanded;
        getParent().markNeedsLayout();
        invalidateView();
    }

    /**
     * Example: setWidth(30) stores 50.
     */
    public void setWidth(int width) {
        this.width = Math.max(minWidth, width);
    }

    /**
     * Builds a side-specific default on the first call and caches it, so a later setLeftSide
     * doesn't change it; setContentPadding replaces the cached value.
     */
    @Override public Margins getSizeHint() {
        if (contentPadding == null)
            if (leftSide)
                contentPadding = new Margins(10, 0, 15, 26);
            else
                contentPadding = new Margins(7, 19, 11, 0);
        return contentPadding;
    }

    public void setContentPadding(Margins contentPadding) {
        this.contentPadding = contentPadding;
    }

    public CollapsibleSlider getPartner() {
        return partner;
    }

    public void setPartner(CollapsibleSlider partner) {
        this.partner = partner;
    }

}
