/*
 * Tracks a list of tabs, each a Connector with its own bounds, and draws highlights behind the
 * strip's children. Moving the pointer sets selectedTab to the tab under it. Pressing and
 * releasing sets focusedTab to the pressed tab and fires an ActionEvent. When the strip is
 * disabled, events skip this handling and no highlights are drawn.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.List;

public class TabStrip extends DiagramBuilder {
    protected List<Connector> tabs;
    protected GLColor backColor = new GLColor(0.99f, 0.99f, 0.99f);
    protected GLColor borderColor = new GLColor(0.9f, 0.9f, 0.9f);
    protected boolean pressed;
    protected Connector pressedTab;
    protected Connector focusedTab;
    protected Connector selectedTab;
    protected boolean enabled = true;

    public TabStrip(List<Connector> tabs) {
        this.tabs = tabs;
        ((TableLayout)this.layout).setLinks(tabs);
    }

    /**
     * Tabs without bounds are skipped; the first tab whose bounds hold the point is returned, or
     * null.
     */
    protected Connector tabAt(Point point) {
        for (Connector tab : this.tabs) {
            if (tab.bounds == null || !tab.bounds.contains(point)) continue;
            return tab;
        }
        return null;
    }

    protected void selectTab(Connector tab) {
        // Repaints only when the hovered tab changes.
        if (this.selectedTab == tab) return;
        if (this.selectedTab != tab) {
            this.selectedTab = tab;
            this.invalidateView();
        }
    }

    public void focusTab(Connector tab) {
        this.focusedTab = tab;
        this.invalidateView();
    }

    /**
     * Matches by identity on the tab's second field.
     */
    public Connector tabForNode(Widget node) {
        for (Connector tab : this.tabs) {
            if (tab.second != node) continue;
            return tab;
        }
        return null;
    }

    @Override
    protected boolean handleEvent(Event event) {
        if (!this.enabled) {
            return super.handleEvent(event);
        }
        TouchEvent mouseEvent = null;
        switch (event.type) {
            case Event.MOUSE_DOWN: {
                mouseEvent = (TouchEvent)event;
                this.pressedTab = this.tabAt(mouseEvent.getPoint());
                // A press outside every tab leaves pressed false, so the later release does
                // nothing.
                if (this.pressedTab == null) break;
                this.attach();
                this.pressed = true;
                break;
            }
            case Event.MOUSE_MOVE: {
                mouseEvent = (TouchEvent)event;
                // Hover stays fixed while a press is in progress.
                if (this.pressed) break;
                this.selectTab(this.tabAt(mouseEvent.getPoint()));
                break;
            }
            case Event.MOUSE_EXIT: {
                // This case falls through into MOUSE_UP: after clearing the hover, a press still
                // in progress is completed as if released, focusing the pressed tab and firing the
                // action.
                this.selectTab(null);
            }
            case Event.MOUSE_UP: {
                mouseEvent = (TouchEvent)event;
                if (!this.pressed) break;
                // The release focuses the tab that was pressed, wherever the pointer now is.
                this.focusTab(this.pressedTab);
                this.pressedTab = null;
                this.pressed = false;
                this.fireAction(new ActionEvent(this));
                this.release();
                break;
            }
        }
        // Every event also reaches the base handler, whether or not a tab reacted.
        return super.handleEvent(event);
    }

    @Override
    public void drawChildren(GLPainter painter) {
        painter.setColor(GLColor.RED);
        for (Connector tab : this.tabs) {
            // Tabs without a colour get no background.
            if (tab.color == null) continue;

            // Backgrounds, the hover fill and the focus outline share one rectangle: the tab
            // bounds inset by -2 on every side.
            Rect bounds = tab.getBounds().inset(new Margins(-2, -2, -2, -2));
            painter.setColor(tab.color);
            painter.drawNinePatch("artwork/ubntnew_solid_white_rounded_box_9.png", bounds);
        }

        // Drawing order matters: tab backgrounds first, then the hover fill, then the focus
        // stroke, then the children drawn by the base class on top.
        if (this.enabled) {
            Rect bounds;
            if (this.selectedTab != null) {
                bounds = this.selectedTab.getBounds().inset(new Margins(-2, -2, -2, -2));
                painter.setColor(GLColor.fromRgb(15332095));
                painter.drawNinePatch("artwork/ubntnew_solid_white_rounded_box_9.png", bounds);
            }
            if (this.focusedTab != null) {
                bounds = this.focusedTab.getBounds().inset(new Margins(-2, -2, -2, -2));
                painter.setColor(GLColor.fromRgb(11711154));
                painter.drawNinePatch("artwork/light_gray_stroke_9.png", bounds);
            }
        }
        super.drawChildren(painter);
    }

    public List<Connector> getTabs() {
        return this.tabs;
    }

    public List<Connector> getItems() {
        return getTabs();
    }

    public void setTabs(List<Connector> tabs) {
        this.tabs = tabs;
    }

    public boolean isStripEnabled() {
        return this.enabled;
    }

    public void setStripEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Connector getFocusedTab() {
        return this.focusedTab;
    }

    public void setFocusedTab(Connector focusedTab) {
        this.focusedTab = focusedTab;
    }

    public Connector getSelectedTab() {
        return this.selectedTab;
    }

    public void setSelectedTab(Connector selectedTab) {
        this.selectedTab = selectedTab;
    }
}
