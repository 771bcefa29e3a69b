/*
 * Shows one of several registered widgets, chosen through a segmented button bar above them.
 * addTab only records a TabItem; buildTabs, run on the first layout and on every selectTab,
 * disposes the current children and rebuilds the bar and the content panel around selectedTab. A
 * button's listener swaps the content panel's child and fires this panel's action without
 * rebuilding.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TabPanel
extends ContainerWidget {
    protected List<TabItem> tabs = new ArrayList<TabItem>();
    protected TabItem selectedTab;
    protected ContainerWidget contentPanel;
    protected SegmentedButtonBar tabGroup;
    private int tabSpacing = 10;

    public int addTab(Widget content, String title) {
        return this.addTabWithTooltip(content, title, null);
    }

    public int addTabWithTooltip(Widget content, String title, String tooltip) {
        TabItem tab = new TabItem();
        tab.content = content;
        tab.title = title;
        tab.tooltip = tooltip;
        this.tabs.add(tab);
        // Returns the new tab's index; tabs added after the bar exists appear only at the next
        // rebuild by selectTab.
        return this.tabs.size() - 1;
    }

    protected void buildTabs() {
        this.setGridLayout(0, 0);
        this.disposeChildren();
        // Defaults to the first tab, so at least one tab must be added before the first layout or
        // get(0) throws IndexOutOfBoundsException.
        if (this.selectedTab == null) {
            this.selectedTab = this.tabs.get(0);
        }
        this.tabGroup = new SegmentedButtonBar();
        for (TabItem tab : this.tabs) {
            ButtonBarButton button = this.tabGroup.addButton(tab.title);
            if (tab.tooltip != null) {
                button.setTooltip(tab.tooltip);
            }
            button.addActionListener(event -> {
                // Clicking the already selected tab does nothing and fires no action.
                if (this.selectedTab == tab) {
                    return;
                }
                this.selectedTab = tab;
                this.contentPanel.children.clear();
                this.contentPanel.addChild(tab.content);
                this.contentPanel.markNeedsLayout();
                this.fireAction(new ActionEvent(this));
            });
            if (tab != this.selectedTab) continue;
            this.tabGroup.selectButton(button);
        }
        // With a single tab the bar is left out and only its content is shown.
        if (this.tabGroup.buttons.size() > 1) {
            this.addCell(this.tabGroup).fillX().padTop(this.tabSpacing).padBottom(this.tabSpacing);
        }
        this.contentPanel = new ContainerWidget();
        this.contentPanel.setLayout(new FillLayout());
        this.addCell(this.contentPanel).setFillWidth().expandY().fillY();
        this.contentPanel.addChild(this.selectedTab.content);
    }

    @Override
    public void layout(GLPainter painter) {
        if (this.tabGroup == null) {
            this.buildTabs();
        }
        super.layout(painter);
    }

    public Widget selectTab(int tabIndex) {
        // An index outside 0 to count - 1 throws from the list before anything is rebuilt.
        this.selectedTab = this.tabs.get(tabIndex);
        this.buildTabs();
        return this.selectedTab.content;
    }

    public int getSelectedIndex() {
        // Gives -1 until a tab is selected, since the list never holds null entries.
        return this.tabs.indexOf(this.selectedTab);
    }

    public int getTabCount() {
        return this.tabs.size();
    }

    public int getTabSpacing() {
        return this.tabSpacing;
    }

    public void setTabSpacing(int tabSpacing) {
        // Takes effect only when buildTabs next runs.
        this.tabSpacing = tabSpacing;
    }
}
