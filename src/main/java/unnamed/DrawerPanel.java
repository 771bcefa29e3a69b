/*
 * Implements a drawer that is either collapsed to a header strip or open at a resizable height.
 * toggleAnimated starts a DrawerAnimationListener that writes animationProgress on each tick, and
 * layout turns it into bounds that keep the bottom edge fixed while the top moves. A press in the
 * top grip band starts a drag that handleDrag converts into a new open height, and the event that
 * ends the drag may collapse it again. A press elsewhere in the header strip, or the handle's
 * action, toggles the drawer.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class DrawerPanel extends PopupFrame {
    protected String drawerSkinPath = "artwork/ubntnew_drawer_skin_9.png";
    protected String gripNormalPath = "artwork/ubntnew_horizontal_split_grip_normal.png";
    protected String gripOverPath = "artwork/ubntnew_horizontal_split_grip_over.png";
    private static final int DEFAULT_HEIGHT = 400;
    /**
     * Open height; changed by dragging and by setHeight, and raised to 400 after each animation if
     * lower.
     */
    protected int height = DEFAULT_HEIGHT;
    protected int collapsedHeight = 44;
    /**
     * A bounds height at or below this when a drag ends collapses the drawer.
     */
    protected int snapThreshold = 60;
    protected boolean opening = false;
    protected boolean closing = false;
    /**
     * Set to 0 when an animation starts, updated on each tick and set back to null on the last
     * one; layout reads it only while opening or closing.
     */
    protected volatile Float animationProgress;
    private static final int ANIMATION_DURATION = 300;
    protected boolean open = false;
    protected ToggleButton handle;
    protected boolean gripHovered;
    /**
     * Height in pixels of the band at the top of the bounds that starts a resize drag.
     */
    protected int gripHitHeight = 5;
    protected boolean dragging = false;
    protected int padding = 0;
    protected int pendingHeight;
    protected Point dragStart;
    protected int dragStartHeight;

    public DrawerPanel() {
        this.handle = new ToggleButton();
        this.handle.setParent(this);
        // The handle's action toggles with animation through DrawerToggleListener.
        this.handle.addActionListener(new DrawerToggleListener(this));
        this.imagePath = this.drawerSkinPath;
        this.drawFirst = true;
    }

    @Override
    public Margins getSizeHint() {
        Margins inner = super.getSizeHint();
        return new Margins(inner);
    }

    @Override
    public Size measure(Size in, GLPainter painter) {
        // Returns null until the parent has bounds; the height is the open height or the collapsed
        // height depending on open.
        if (this.parent == null || this.parent.bounds == null) {
            return null;
        }
        return new Size(this.pendingHeight, this.open ? this.height : this.collapsedHeight);
    }

    @Override
    public void layout(GLPainter painter) {
        this.needsLayout = false;
        if (this.opening || this.closing) {
            int bottom = this.bounds.getBottom();
            // Progress counts up when opening and down when closing: with collapsed 44, height 400
            // and progress 0.875 the drawer is 44 + 311 = 355 tall, its bottom edge kept where it
            // was.
            float progress = this.opening ? this.animationProgress.floatValue() : 1.0f - this.animationProgress.floatValue();
            int animHeight = this.collapsedHeight + (int)(progress * (float)(this.height - this.collapsedHeight));
            setBounds(new Rect(this.bounds.x, bottom - animHeight, this.bounds.width, animHeight));
        }
        // The handle sits 12 pixels in from the right and 10 below the top, and its expanded look
        // follows open on every layout.
        this.handle.setBounds(this.bounds.getRight() - ToggleButton.ICON_SIZE.width - 12, this.bounds.y + 10, ToggleButton.ICON_SIZE.width, ToggleButton.ICON_SIZE.height);
        this.handle.setExpanded(this.open);
        this.handle.layout(painter);
        super.layout(painter);
    }

    public void toggleAnimated() {
        // Ignored while an animation runs, so repeated toggles cannot start overlapping
        // animations.
        if (this.opening || this.closing) {
            return;
        }
        // Opening sets open and fires the toggle before the animation starts; closing leaves open
        // true until the last tick sets it false.
        this.closing = this.open;
        this.opening = !this.open;
        boolean willOpen = this.opening;
        if (this.opening) {
            this.open = this.opening;
            finishToggle();
        }
        this.animationProgress = Float.valueOf(0.0f);
        setVsync(true);
        // Duration 300, the ANIMATION_DURATION value; vsync stays on until the listener's last
        // tick turns it off.
        AnimationManager.startAnimation(new DrawerAnimationListener(this, willOpen), 300L, 0.0f, 10L);
    }

    void finishToggle() {
        fireAction(new ActionEvent(this));
        onToggled();
    }

    @Override
    public void draw(GLPainter painter) {
        // Any pending layout is applied before drawing so the bounds match the current animation
        // step.
        if (this.needsLayout) {
            layout(painter);
        }
        super.draw(painter);
        // The handle is drawn after the frame so it stays on top.
        this.handle.draw(painter);
        painter.setColor(GLColor.WHITE);
    }

    @Override
    public Widget findWidgetAt(Point point) {
        // The handle is not a child, so hits are routed to it here first.
        if (this.handle.getBounds().contains(point)) {
            return this.handle;
        }
        return super.findWidgetAt(point);
    }

    public void setOpen(boolean open) {
        this.open = open;
        markNeedsLayout();
    }

    public void expandAnimated() {
        if (this.open) {
            return;
        }
        toggleAnimated();
    }

    public void collapse() {
        if (!this.open) {
            return;
        }
        toggleAnimated();
    }

    public boolean isExpanded() {
        return this.open;
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            case 20: {
                TouchEvent mouseEvent = (TouchEvent)event;
                // A press in the grip band starts a resize drag from the current height.
                if (isInGripArea(mouseEvent.getPoint())) {
                    this.dragStart = mouseEvent.getPoint();
                    this.dragStartHeight = this.height;
                    this.dragging = true;
                    setVsync(true);
                    attach();
                    markNeedsLayout();
                    invalidateView();
                    return false;
                }
                Point point = mouseEvent.getPoint();
                // Elsewhere, a press within the top collapsedHeight pixels toggles the drawer;
                // presses below it are ignored.
                if (point.y >= this.bounds.y && point.y < this.bounds.y + this.collapsedHeight) {
                    if (isOpen()) {
                        collapse();
                        return false;
                    }
                    expandAnimated();
                }
                return false;
            }
            case 21: {
                // Without a drag, motion only refreshes the hover state when the grip is already
                // hovered, then reaches the drag-end check, which does nothing.
                if (!this.dragging) {
                    if (this.gripHovered) {
                        updateGripHover((TouchEvent)event);
                    }
                    break;
                }
                return handleDrag((TouchEvent)event);
            }
            case 22: {
                break;
            }
            case 28: {
                if (this.gripHovered) {
                    setCursorType(0);
                    this.gripHovered = false;
                    invalidateView();
                }
                return true;
            }
            case 29: {
                TouchEvent mouseEvent = (TouchEvent)event;
                // Only events with hoverInterval 50 update the grip hover.
                if (mouseEvent.hoverInterval == 50) {
                    updateGripHover(mouseEvent);
                }
                return true;
            }
            default: {
                return false;
            }
        }
        // a running grip drag ends here; a drawer dragged nearly shut collapses
        if (this.dragging) {
            this.dragging = false;
            setVsync(false);
            release();
            setFocusedWidget(null);
            if (this.bounds.height <= this.snapThreshold) {
                collapse();
            } else {
                markNeedsLayout();
                invalidateView();
            }
        }
        return true;
    }

    private void updateGripHover(TouchEvent mouseEvent) {
        boolean wasHovered = this.gripHovered;
        // Cursor and redraw change only when the hover state flips, not on every event.
        this.gripHovered = isInGripArea(mouseEvent.getPoint());
        if (wasHovered != this.gripHovered) {
            invalidateView();
            if (this.gripHovered) {
                setCursorType(2);
            } else {
                setCursorType(0);
            }
        }
    }

    public boolean isInGripArea(Point point) {
        // The band includes bounds.y and excludes its end: with y 100 and 5 pixels it covers 100
        // to 104.
        return point.y >= this.bounds.y && point.y < this.bounds.y + this.gripHitHeight;
    }

    protected boolean handleDrag(TouchEvent mouseEvent) {
        // Upward motion gives a negative dy, which grows the drawer.
        int dy = mouseEvent.getPoint().y - this.dragStart.y;
        // From closed, a downward drag is ignored; an upward one opens the drawer from
        // collapsedHeight: dragging up 100 pixels with collapsedHeight 44 gives height 144.
        if (!this.open) {
            if (dy > 0) {
                return false;
            }
            this.dragStartHeight = this.collapsedHeight;
            this.height = this.collapsedHeight - dy;
            this.open = true;
            finishToggle();
        } else {
            this.height = this.dragStartHeight - dy;
            // The height is kept between collapsedHeight and the root widget's height.
            if (this.height < this.collapsedHeight) {
                this.height = this.collapsedHeight;
            }
            if (this.height > getRoot().getBounds().height) {
                this.height = getRoot().getBounds().height;
            }
        }
        this.parent.markNeedsLayout();
        invalidateView();
        return true;
    }

    /**
     * Empty hook run after each toggle action; subclasses can override it.
     */
    protected void onToggled() {
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOpenHeight() {
        return this.height;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public int getCollapsedHeight() {
        return this.collapsedHeight;
    }

    public int getPadding() {
        return this.padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public boolean isOpen() {
        return this.open;
    }

    public boolean isClosed() {
        return !this.open;
    }

    public void setPendingHeight(int pendingHeight) {
        this.pendingHeight = pendingHeight;
    }
}
