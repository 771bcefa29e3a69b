/*
 * Draws a collapsible section: a 30-pixel header strip with a gradient image, an arrow and the
 * title, and below it the first child as content, laid out and drawn only while expanded. A
 * release that follows a press on a collapsed header asks the parent, cast to AccordionContainer,
 * to select this panel and fires an action. setExpanded runs onExpand or onCollapse, which switch
 * the content's enabled state and notify the matching listeners. An optional header button is not
 * a child; layout, draw and findWidgetAt place, paint and hit-test it at the right of the strip.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class AccordionPanel
extends ContainerWidget {
    protected String title;
    protected GLColor titleColor = GLColor.BLACK;
    protected GLColor hoverColor = GLColor.fromRgb(11711154);
    protected GLColor pressColor = GLColor.fromRgb(8828114);
    protected boolean pressed;
    /**
     * When true the header draws as collapsed, with the right arrow and collapsedStyle font, even
     * while expanded.
     */
    protected boolean locked;
    protected boolean hovered;
    protected boolean arrowVisible = true;
    /**
     * Font indices passed to setFontIndex for the title; expandedStyle is used only when expanded
     * and not locked.
     */
    protected int collapsedStyle = 2;
    protected int expandedStyle = 3;
    protected ButtonWidget headerWidget;
    protected boolean expanded;
    /**
     * The literal 30 used in draw and layout matches this header height.
     */
    public static final int HEADER_HEIGHT = 30;
    public static final int DEFAULT_STATE = 0;
    protected int headerAlign = 0;
    private List<ActionListener> expandListeners;
    private List<ActionListener> collapseListeners;

    public AccordionPanel(String title, Widget content) {
        this.title = title;
        addChild(content);
    }

    protected void drawTitle(int x, int y, int h, GLPainter painter) {
        painter.drawTextCenteredY(this.title, x, y, h);
    }

    public void setHeader(ButtonWidget button, int align) {
        this.headerWidget = button;
        this.headerAlign = align;
    }

    /**
     * Disposes the header widget, if one is set, and then detaches it.
     */
    public void clearHeaderWidget() {
        if (this.headerWidget != null) {
            this.headerWidget.dispose();
        }
        this.headerWidget = null;
    }

    public boolean hasHeaderWidget() {
        return this.headerWidget != null;
    }

    @Override
    public void draw(GLPainter painter) {
        // Header strip only: full width, 30 pixels tall, at the top of the bounds; every header
        // element is placed relative to it.
        Rect clip = new Rect(this.bounds.x, this.bounds.y, this.bounds.width, 30);
        // While hovered a yellow fill goes under the highlighted gradient image; either image is
        // drawn over it in white.
        if (this.hovered) {
            painter.setColor(GLColor.YELLOW);
            painter.fillRectFromClip(clip);
        }
        painter.setColor(GLColor.WHITE);
        painter.drawLabelInRect(this.hovered ? "artwork/ubntnew_accordion_gradient_hi.png" : "artwork/ubntnew_accordion_gradient.png", clip);
        int iconX = clip.x + 10;
        if (this.arrowVisible) {
            // A locked panel keeps the right arrow even when expanded, matching the collapsed font
            // choice below.
            if (this.expanded && !this.locked) {
                painter.drawLabel("artwork/arrow_down.png", iconX, clip.y + 13);
            } else {
                painter.drawLabel("artwork/arrow_right.png", iconX, clip.y + 12);
            }
        }
        // The title starts 24 pixels from the left edge, 10 for the arrow inset plus 14 for the
        // arrow: bounds.x 100 puts the text at 124.
        int textX = iconX + 14;
        painter.setColor(this.titleColor);
        painter.setFontIndex(this.expanded && !this.locked ? this.expandedStyle : this.collapsedStyle);
        this.drawTitle(textX, clip.y, clip.height, painter);
        // Only the first child is drawn, clipped to its own bounds; the previous clip is restored
        // afterwards so the header widget is not cut by it.
        if (this.expanded && this.children.size() != 0) {
            Rect prev = painter.getClipRect();
            Widget w = this.children.get(0);
            painter.intersectClip(w.getBounds());
            w.draw(painter);
            painter.restoreClip(prev);
        }
        if (this.headerWidget != null) {
            // Right-aligned 10 pixels from the edge and 4 pixels below the top, then laid out and
            // drawn here because it is not a child.
            this.headerWidget.setBounds(new Rect(this.bounds.x + this.bounds.width - this.headerWidget.getWidth() - 10, this.bounds.y + 4, this.headerWidget.getWidth(), this.headerWidget.getHeight()));
            this.headerWidget.layout(painter);
            this.headerWidget.draw(painter);
        }
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            // Types 20, 27 and 28 return false without touching state while expanded, so an open
            // panel's header takes no press or hover.
            case 20: {
                if (this.expanded) {
                    return false;
                }
                this.pressed = true;
                attach();
                break;
            }
            // Acts only after a type 20 event set pressed; it clears press and hover, then selects
            // through the parent, which must be an AccordionContainer whenever the arrow is
            // visible.
            case 22: {
                if (!this.pressed) break;
                release();
                this.pressed = this.hovered = false;
                if (this.arrowVisible) {
                    ((AccordionContainer)this.parent).select(this);
                }
                fireAction(new ActionEvent(this));
                // Only arrow-less panels request a redraw here after firing.
                if (this.arrowVisible) break;
                invalidateView();
                break;
            }
            case 27: {
                if (this.expanded) {
                    return false;
                }
                this.hovered = true;
                invalidateView();
                break;
            }
            case 28: {
                if (this.expanded) {
                    return false;
                }
                this.hovered = false;
                invalidateView();
            }
        }
        return super.handleEvent(event);
    }

    @Override
    public void layout(GLPainter painter) {
        if (this.expanded && this.children.size() != 0) {
            Widget w = this.children.get(0);
            // Content fills everything under the header: with bounds height 200 it starts at y +
            // 30 with height 170.
            w.setBounds(new Rect(this.bounds.x, this.bounds.y + 30, this.bounds.width, this.bounds.height - 30));
            w.layout(painter);
        }
        if (this.headerWidget != null) {
            // Re-parented and re-measured on each layout, so a widget passed to setHeader needs no
            // further setup.
            this.headerWidget.setParent(this);
            Size size = this.headerWidget.measure(null, painter);
            this.headerWidget.setBounds(new Rect(this.bounds.x + this.bounds.width - size.width - 10, this.bounds.y, size.width, size.height));
            this.headerWidget.layout(painter);
        }
    }

    @Override
    public Widget findWidgetAt(Point point) {
        // The header widget is checked before the children; it is not one of them, so the
        // superclass search would not find it.
        if (this.headerWidget != null && this.headerWidget.getBounds() != null && this.headerWidget.getBounds().contains(point)) {
            return this.headerWidget;
        }
        return super.findWidgetAt(point);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Always runs onExpand or onCollapse, even if the value is unchanged, so listeners are
     * notified on every call.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isArrowVisible() {
        return this.arrowVisible;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    public int getCollapsedStyle() {
        return this.collapsedStyle;
    }

    public void setCollapsedStyle(int collapsedStyle) {
        this.collapsedStyle = collapsedStyle;
    }

    public int getExpandedStyle() {
        return this.expandedStyle;
    }

    public void setExpandedStyle(int expandedStyle) {
        this.expandedStyle = expandedStyle;
    }

    /**
     * The list is created on first use and the panel is returned for chaining; a listener added
     * twice is notified twice.
     */
    public AccordionPanel addExpandListener(ActionListener listener) {
        if (this.expandListeners == null) {
            this.expandListeners = new ArrayList<ActionListener>();
        }
        this.expandListeners.add(listener);
        return this;
    }

    public AccordionPanel addCollapseListener(ActionListener listener) {
        if (this.collapseListeners == null) {
            this.collapseListeners = new ArrayList<ActionListener>();
        }
        this.collapseListeners.add(listener);
        return this;
    }

    /**
     * Flags the header widget for layout and enables the content before any listener runs; each
     * listener gets its own ActionEvent.
     */
    public void onExpand() {
        if (this.headerWidget != null) {
            this.headerWidget.needsLayout = true;
        }
        this.setContentExpanded(true);
        if (this.expandListeners == null) {
            return;
        }
        for (ActionListener listener : this.expandListeners) {
            listener.actionPerformed(new ActionEvent(this));
        }
    }

    public void onCollapse() {
        if (this.headerWidget != null) {
            this.headerWidget.needsLayout = true;
        }
        this.setContentExpanded(false);
        if (this.collapseListeners == null) {
            return;
        }
        for (ActionListener listener : this.collapseListeners) {
            listener.actionPerformed(new ActionEvent(this));
        }
    }

    /**
     * An ancestor enabled with all it holds leaves a collapsed panel's content disabled, so the
     * content's old bounds do not take the clicks on the header.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled && !this.expanded) {
            this.setContentExpanded(false);
        }
    }

    /**
     * Affects only the first child; with no children nothing happens.
     */
    protected void setContentExpanded(boolean expanded) {
        if (this.children.size() != 0) {
            this.children.get(0).setEnabled(expanded);
        }
    }
}
