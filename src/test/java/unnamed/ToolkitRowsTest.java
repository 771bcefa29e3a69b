package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.tasks.SpeedTask;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Runs without a GL context: the children measure themselves without the painter. */
class ToolkitRowsTest {

    static class Box extends Widget {
        @Override
        public Size measure(Size constraint, GLPainter g) {
            return new Size(10, 10);
        }

        @Override
        public void draw(GLPainter g) {
        }
    }

    /** The Tasks tab and the Firmwares page: each sidebar item places its button in itself. */
    @Test
    void aSidebarItemLaysOutItsButton() {
        SidebarPanel sidebar = new SidebarPanel();
        ButtonWidget running = sidebar.addItem(new ButtonWidget("Running") {
            @Override
            public Size measure(Size constraint, GLPainter g) {
                return new Size(60, 20);
            }
        }, true);
        sidebar.setBounds(0, 0, 200, 100);

        sidebar.layout(null);

        Rect item = running.getParent().getBounds();
        assertNotNull(running.getBounds());
        assertTrue(item.contains(running.getBounds().x, running.getBounds().y), running.getBounds() + " in " + item);
    }

    /** A window without a canvas: it binds no listeners and has nothing to repaint. */
    private static FullscreenCanvasView window() {
        return new FullscreenCanvasView(null, null) {
            @Override
            public void bindListeners() {
            }

            @Override
            protected void onInvalidate() {
            }
        };
    }

    /** A context menu or drop-down list shown over the window reaches the window as its root. */
    @Test
    void aBalloonHangsFromTheWindowThatShowsIt() {
        FullscreenCanvasView window = window();
        Box owner = new Box();
        window.addChild(owner);
        ContainerWidget list = new ContainerWidget();
        Box item = new Box();
        list.addChild(item);

        owner.showBalloon(list);
        assertSame(window, item.getRoot());
        // a pick in the list closes it
        item.showBalloon(null);
        assertNull(window.getBalloon());
    }

    /** A drop-down whose selected entry lies below its height opens scrolled to that entry. */
    @Test
    void aDropDownOpensWithTheSelectedEntryInView() {
        FullscreenCanvasView window = window();
        window.setBounds(0, 0, 1400, 900);
        String[] fields = new String[30];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = "Field " + i;
        }
        ListWidget field = new ListWidget(fields, "Field 20");
        window.addChild(field);
        field.setBounds(100, 300, 200, 24);

        field.openPopup();

        assertSame(field.popup, window.getBalloon());
        int top = 20 * 24 - field.popup.scrollPane.getScrollOffset().y;
        assertTrue(top >= 0 && top + 24 <= field.popup.maxHeight, "entry at " + top);
    }

    /** Live View > Close on the first of three views: a later view is still selected by its panel. */
    @Test
    void aTabIsSelectedByItsWidgetAfterAnEarlierTabIsClosed() {
        TabFolder views = new TabFolder();
        Box first = new Box(), second = new Box(), third = new Box();
        views.addTab(first, "Live #1");
        views.addTab(second, "Live #2");
        views.addTab(third, "Live #3");

        views.removeTab(first);
        views.selectWidget(third);

        assertEquals(1, views.getSelectedIndex());
    }

    /** Control Panel > Configuration Tags > View: the view lists the tag's devices under Back and Restore. */
    @Test
    void theTagViewListsTheTagsDevices() {
        BackupSettings device = new BackupSettings();
        device.retention = 7;
        Tag tag = new Tag();
        tag.setItems(List.of(device));

        TagPanel panel = (TagPanel) new TagDetailView(null, tag, null).getLastChild();

        TreeList table = (TreeList) ((ContainerWidget) panel.contentPanel.getLastChild()).getLastChild();
        assertEquals(1, table.getModel().getCount());
        assertEquals(TimeUtil.formatTimestamp(0), table.getModel().getText(device, "backupTime"));
        assertFalse(panel.buttonPanel.getLastButton().isDisabled());
    }

    /** Tasks > Speed Test on a new test: the duration and direction lists are shown and can be chosen. */
    @Test
    void aNewSpeedTestOffersItsDurationAndDirectionLists() {
        SpeedTask task = new SpeedTask();
        task.setToNode(new TopologyRoot());
        SpeedTestPanel panel = new SpeedTestPanel();
        panel.setTask(task);
        panel.controlPanel = new ContainerWidget();

        panel.buildControls();

        List<Widget> lists = panel.controlPanel.getChildWidgets().stream().filter(w -> w instanceof ListWidget).toList();
        assertEquals(2, lists.size());
        for (Widget list : lists) {
            assertTrue(list.isShown());
            assertFalse(((ListWidget) list).isLocked());
        }
    }

    /** The Alerts toolbar: a button draws nothing opaque under its white label and takes a click in its middle. */
    @Test
    void aToolbarButtonShowsItsLabelAndTakesAClick() {
        LabeledIconWidget toolbar = new LabeledIconWidget(GLColor.CHARCOAL, 3);
        boolean[] acknowledged = {false};
        toolbar.addLabeledIcon("Acknowledge", "artwork/toolbar_checked.png", event -> acknowledged[0] = true);
        toolbar.setBounds(0, 0, 400, 60);
        toolbar.layout(LayoutTest.measuringPainter());

        ButtonWidget button = (ButtonWidget) toolbar.findWidgetAt(toolbar.getLastChild().getBounds().getCenter());
        assertFalse(RectMath.findPatch(button.currentImage()).enabled, button.currentImage());
        button.click();
        assertTrue(acknowledged[0]);
    }

    /** Device Groups > New Folder...: the name dialog's Cancel closes it. */
    @Test
    void theFolderDialogsCancelClosesIt() {
        FullscreenCanvasView window = window();
        FolderNode parent = new FolderNode();
        parent.addAt(new FolderNode(), 0);
        FolderNameDialog dialog = new FolderNameDialog(parent, 0);
        dialog.show(window);

        ((ButtonBar) dialog.getLastChild()).getButton(0).click();

        assertFalse(window.getChildWidgets().contains(dialog));
    }

    /** Firmwares > New Available > Refresh: the found-firmware toast replaces the checking one and keeps to its corner. */
    @Test
    void aToastReplacesItsIdAndKeepsToItsCorner() {
        ContainerWidget window = new ContainerWidget();
        window.setLayout(new AttachLayout());
        window.setBounds(0, 0, 1400, 900);
        ToastManager toasts = new ToastManager(window, null);
        for (String text : new String[] {"Checking for the latest firmwares", "Found 1 new firmware image"}) {
            ToastMessage message = new ToastMessage(text);
            message.setId(FirmwareUpdateToast.FIRMWARE_TOAST_ID);
            toasts.show(message);
        }

        window.layout(LayoutTest.measuringPainter());
        window.layout(LayoutTest.measuringPainter());

        assertEquals(1, window.getChildWidgets().size());
        Rect toast = window.getLastChild().getBounds();
        assertEquals(10, toast.y);
        assertEquals(1390, toast.getRight());
        assertSame(window, window.findWidgetAt(window.getBounds().getCenter()));
    }

    /** A device list with an alerting (blinking) device: the list keeps getting frames until it is closed. */
    @Test
    void aListWithAnAnimatedCellGetsFurtherFramesUntilClosed() {
        AnimationManager.setListener((count, elapsed, tasks) -> {});
        FolderNode node = new FolderNode();
        node.setNodeName("Building A");
        TreeList list = new TreeList(new ListTreeModel<>(List.of(node)));
        list.addColumn(new ColumnDef("nodeName", "Name", 100).setRenderer(new CellRenderer() {
            @Override
            public void render(TreeRow row, ColumnDef column, TreeList tree, GLPainter painter, int x, int y) {
            }

            @Override
            public boolean handleEvent(Event event, TreeRow row, ColumnDef column, TreeList tree) {
                return false;
            }

            @Override
            public boolean accepts(TreeRow row) {
                return true;
            }
        }));
        list.setBounds(0, 0, 300, 200);

        GLPainter painter = LayoutTest.measuringPainter();
        painter.setSuspended(true);
        list.draw(painter);

        assertTrue(AnimationManager.isRunning(list));
        list.dispose();
        assertFalse(AnimationManager.isRunning(list));
    }
}
