/*
 * Shows one page at a time and builds the breadcrumb bar above it from a registry tree of page
 * classes. registerPages must run before any navigation, because both navigateTo methods and
 * buildPageMenu query pageTree. Each navigation disposes the current children, then builds a new
 * container: a grid with the breadcrumb bar over the page when the page's registry hierarchy has
 * more than one entry, or a plain fill layout otherwise. The container is swapped in with an
 * animated transition or added directly, and becomes currentView.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NavigationController extends ColorPanel {

    /**
     * Parent links registered here determine each page's breadcrumb chain and where its back
     * button leads.
     */
    protected ComponentRegistry pageTree;

    /**
     * The container from the most recent navigation. It is the starting point of the next
     * transition.
     */
    protected ContainerWidget currentView;

    /**
     * NAV_NONE shows a page without animation, NAV_PUSH plays the swap transition forwards, and
     * NAV_BACK plays it in reverse.
     */
    public static final int NAV_NONE = 0;
    public static final int NAV_PUSH = 1;
    public static final int NAV_BACK = 2;

    public NavigationController() {

        super(GLColor.OFF_WHITE);

        // Must come before showControlPanel, because navigation reads pageTree.
        registerPages();
        showControlPanel();
    }

    public void showControlPanel() {
        navigateTo(ControlPanelPage.class, NAV_NONE, this);
    }

    /**
     * Creates a page of class c by reflection. The constructor is looked up from the exact runtime
     * classes of args, so passing a NavigationController requires a public constructor with
     * exactly that parameter type. A null argument fails at getClass. Any reflection or
     * construction failure is rethrown as a RuntimeException.
     */
    public void navigateTo(Class<? extends ModelAwarePanel> c, int mode, Object... args) {

        disposeChildren();

        try {

            ContainerWidget prev = currentView;
            ContainerWidget lr = new ContainerWidget();

            List<Class<?>> list = new ArrayList<>();
            for (Object arg : args) {
                list.add(arg.getClass());
            }
            ModelAwarePanel vm
                = (ModelAwarePanel) c.getConstructor(list.toArray(new Class<?>[0]))
                .newInstance(args);
            // A hierarchy of one entry gets no breadcrumb bar, so the control panel page fills the
            // whole area.
            if (pageTree.getHierarchy(c).size() > 1) {
                lr.setGridLayout(0, 0);
                lr.addCell(buildPageMenu(c)).expandX().fillX();
                lr.addCell(vm).row().expand().fill();
            } else {
                lr.setLayout(new FillLayout());
                lr.addChild(vm);
            }
            // The first navigation, or any made with NAV_NONE, replaces the content without a
            // transition. Otherwise the old and new containers are animated, reversed for
            // NAV_BACK.
            if (prev != null && mode != NAV_NONE) {
                new SwapTransition().start(prev, lr, this, mode == NAV_BACK, true);
            } else {
                setLayout(new FillLayout());
                addChild(lr);
            }
            currentView = lr;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        markNeedsLayout();
    }

    /**
     * Same layout and transition steps as the class-based form, but for an already constructed
     * page. No reflection is involved.
     */
    public void navigateTo(ModelAwarePanel c, int mode) {

        disposeChildren();

        try {

            ContainerWidget prev = currentView;
            ContainerWidget lr = new ContainerWidget();

            if (pageTree.getHierarchy(c.getClass()).size() > 1) {
                lr.setGridLayout(0, 0);
                lr.addCell(buildPageMenu(c.getClass())).expandX().fillX();
                lr.addCell(c).row().expand().fill();
            } else {
                lr.setLayout(new FillLayout());
                lr.addChild(c);
            }
            if (prev != null && mode != NAV_NONE) {
                new SwapTransition().start(prev, lr, this, mode == NAV_BACK, true);
            } else {
                setLayout(new FillLayout());
                addChild(lr);
            }
            currentView = lr;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

        markNeedsLayout();
    }

    /**
     * Every page reachable from the control panel hangs off root. Rules and tags also have child
     * pages (Task Templates, View Tag), which give those pages a deeper breadcrumb chain.
     */
    public void registerPages() {
        pageTree = new ComponentRegistry();
        RegistryEntry root = pageTree.addEntry("Control Panel", ControlPanelPage.class, null);

        pageTree.addEntry("Server Information", ServerInfoView.class, root);
        pageTree.addEntry("Server Settings", ServerSettingsPage.class, root);
        pageTree.addEntry("Database Cleanup", DataRemovalPolicyDialog.class, root);
        pageTree.addEntry("Monitoring Settings", MonitoringSettingsPage.class, root);
        pageTree.addEntry("Speed Test Settings", IPerfConfigPanel.class, root);
        pageTree.addEntry("Device Discovery", DiscoverySettingsPage.class, root);
        pageTree.addEntry("Mail Server", MailServerSettingsPage.class, root);

        pageTree.addEntry("Users", UserListPanel.class, root);

        pageTree.addEntry("User Groups", RoleListPanel.class, root);

        pageTree.addEntry("Firmwares", FirmwaresPage.class, root);

        RegistryEntry rules = pageTree.addEntry("Automation Rules", RuleListPanel.class, root);

        pageTree.addEntry("Task Templates", TaskListView.class, rules);

        pageTree.addEntry("Database Backup", BackupListView.class, root);

        pageTree.addEntry("Chart Sets", ChartSetsPage.class, root);

        RegistryEntry tags = pageTree.addEntry("Configuration Tags", TagListView.class, root);

        pageTree.addEntry("View Tag", TagDetailView.class, tags);

        pageTree.addEntry("UI Settings", SignalStrengthBarSettings.class, root);

    }

    /**
     * Builds the breadcrumb bar: a back button first, then a link button followed by an arrow for
     * each entry from the last index down to 1, then entry 0 as a read-only button. For three
     * entries, the order is back, entry 2, arrow, entry 1, arrow, entry 0.
     */
    public ContainerWidget buildPageMenu(Class<? extends ModelAwarePanel> c) {

        ColorPanel ln = new ColorPanel(GLColor.CHARCOAL);
        ln.setSizeHint(new Margins(4, 2, 4, 0));

        FlowLayout flow = new FlowLayout(0, 7, 0, false);
        flow.setCentered(true);

        ln.setLayout(flow);

        List<RegistryEntry> entries = pageTree.getHierarchy(c);
        if (entries.size() > 0) {

            BackButton back = new BackButton();
            ln.addChild(back);

            PageLinkAction link = null;
            // link ends as the action for index 1, because it is overwritten on each pass and
            // index 1 is visited last.
            for (int idx = entries.size() - 1; idx > 0; idx--) {

                RegistryEntry entry = entries.get(idx);

                ButtonWidget button = new ButtonWidget(entry.getName());
                // Both kinds of breadcrumb button use state 3 and a height of 22.
                button.setState(3);
                button.setHeight(22);

                link = new PageLinkAction(this, entry);
                button.addActionListener(link);

                ln.addChild(button);
                ln.addChild(new ImageWidget("artwork/small_white_arrow_right.png"));
            }

            // the back button returns to the nearest parent page
            if (link != null) {
                back.addActionListener(link);
            }

            RegistryEntry first = entries.get(0);

            ButtonWidget rootButton = new ButtonWidget(first.getName());
            rootButton.setState(3);
            // The last button names the entry at index 0 and does not respond to clicks.
            rootButton.setReadOnly(true);
            rootButton.setHeight(22);
            ln.addChild(rootButton);
        }

        return ln;
    }

    public ContainerWidget getCurrentView() {
        return currentView;
    }

}
