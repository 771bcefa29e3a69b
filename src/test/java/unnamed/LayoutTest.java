package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Layouts run without a GL context: the children here measure themselves without the painter, or
 * measure text and images on a painter that only measures.
 */
class LayoutTest {

    /** Text 7 px a character and 12 px high, images 16 px square; it draws nothing (suspended, it sets no clip either). */
    static GLPainter measuringPainter() {
        return new GLPainter(null, null, 1400, 900) {
            @Override
            public void setFontIndex(int fontIndex) {
            }

            @Override
            public int getFontHeight() {
                return 12;
            }

            @Override
            public int measureText(String text) {
                return 7 * text.length();
            }

            @Override
            public Size measureTextBox(String text) {
                return new Size(measureText(text), 12);
            }

            @Override
            public Size measureLabel(String image) {
                return new Size(16, 16);
            }

            @Override public void setColor(GLColor color) {}
            @Override public void setColorRgba(float r, float g, float b, float a) {}
            @Override public void fillRectFromClip(Rect rect) {}
            @Override public void fillRect(int x, int y, int width, int height) {}
            @Override public void strokeRectCoords(int x, int y, int width, int height) {}
            @Override public void drawPolyline(int... xy) {}
            @Override public void drawLabelInRect(String image, Rect rect) {}
            @Override public void drawLabel(String image, int x, int y) {}
            @Override public void drawText(String text, int x, int y) {}
        };
    }

    static class Box extends Widget {
        final int w, h;

        Box(int w, int h) {
            this.w = w;
            this.h = h;
        }

        @Override
        public Size measure(Size constraint, GLPainter g) {
            return new Size(w, h);
        }

        @Override
        public void draw(GLPainter g) {
        }
    }

    @Test
    void attachLayoutFillsAnchorsAndPlaces() {
        ContainerWidget panel = new ContainerWidget();
        panel.setLayout(new AttachLayout());
        panel.setBounds(0, 0, 200, 100);
        Box fill = new Box(1, 1), corner = new Box(20, 10), free = new Box(5, 5), plain = new Box(1, 1);
        panel.addWithData(fill, new Attachment(new Margins(5, 10, 15, 20)));
        panel.addWithData(corner, new Attachment(Attachment.BOTTOM_RIGHT, 3, 4));
        // the dock strip of the main window (TaskListPanel) keeps to the bottom edge, centred
        Box dock = new Box(20, 8);
        panel.addWithData(dock, new Attachment(5, 0, 0));
        Attachment placed = new Attachment(Attachment.CENTER);
        placed.position = new com.alvavia.lib.glwidgets.Point(50, 60);
        panel.addWithData(free, placed);
        panel.addChild(plain);

        panel.layout(null);

        assertEquals(new Rect(10, 5, 170, 80), fill.getBounds());
        assertEquals(new Rect(177, 86, 20, 10), corner.getBounds());
        assertEquals(new Rect(90, 92, 20, 8), dock.getBounds());
        assertEquals(new Rect(50, 60, 5, 5), free.getBounds());
        assertEquals(new Rect(0, 0, 200, 100), plain.getBounds());
        // the widest need: the filling child plus its margins
        assertEquals(new Size(31, 21), panel.getLayout().measure(null, null));
    }

    @Test
    void gridLayoutPlacesRowsWithInsetsAndFill() {
        ContainerWidget panel = new ContainerWidget();
        panel.setLayout(new GridLayout(new Margins(0), new Margins(1, 2, 3, 4)));
        panel.setBounds(0, 0, 300, 300);
        Box a = new Box(10, 10), b = new Box(20, 5), c = new Box(8, 8);
        panel.addCell(a);
        panel.addCell(b).anchorWest();
        panel.addCell(c).markNewRow().fillX().setSpanX(2);

        panel.layout(null);

        // columns 10+2+4 and 20+2+4 wide, rows 10+1+3 and 8+1+3 high; unanchored children are centred
        assertEquals(new Rect(3, 2, 10, 10), a.getBounds());
        // anchored west: at the left inset of its cell
        assertEquals(new Rect(18, 4, 20, 5), b.getBounds());
        // spans both columns and fills their width less the left and right insets
        assertEquals(new Rect(2, 16, 36, 8), c.getBounds());
    }

    /** A row shorter than the next one still ends where the next row begins. */
    @Test
    void gridLayoutPutsEachCellInItsOwnRowAndColumn() {
        ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(0, 0);
        panel.setBounds(0, 0, 300, 300);
        Box label = new Box(30, 10), field = new Box(50, 10), button = new Box(20, 10);
        panel.addCell(label);
        panel.addCell(field).markNewRow();
        panel.addCell(button);

        panel.layout(null);

        assertEquals(new Rect(10, 0, 30, 10), label.getBounds());
        assertEquals(new Rect(0, 10, 50, 10), field.getBounds());
        assertEquals(new Rect(50, 10, 20, 10), button.getBounds());
    }

    /** A cell spanning two columns under a row of one: the second column gets the rest of its width. */
    @Test
    void gridLayoutGivesASpannedColumnOfItsOwn() {
        ContainerWidget panel = new ContainerWidget();
        panel.setLayout(new GridLayout());
        panel.setBounds(0, 0, 300, 300);
        Box top = new Box(10, 10), wide = new Box(30, 10);
        panel.addCell(top);
        panel.addCell(wide).markNewRow().setSpanX(2);

        panel.layout(null);

        assertEquals(new Rect(0, 0, 10, 10), top.getBounds());
        assertEquals(new Rect(0, 10, 30, 10), wide.getBounds());
    }

    /** The settings pages and the device form set up their cells under these names. */
    @Test
    void theScreensCellNamesFillExpandAndBreakRows() {
        ContainerWidget page = new ContainerWidget();
        page.setGridLayout(0, 0);
        page.setBounds(0, 0, 400, 300);
        Box form = new Box(100, 50), buttonBar = new Box(80, 20);
        // as SettingsPage.rebuildPage lays out its form and its Back/Apply bar
        page.addCell(form).expandXY().pack().commit();
        page.addCell(buttonBar).pad().getRootGraphics().commit().build();

        page.layout(null);

        assertEquals(new Rect(0, 0, 400, 280), form.getBounds());
        assertEquals(new Rect(0, 280, 400, 20), buttonBar.getBounds());

        // as DeviceEditPanel: each value ends its row, so the next label starts the next one
        ContainerWidget rows = new ContainerWidget();
        rows.setGridLayout(0, 0);
        rows.setBounds(0, 0, 400, 300);
        Box label1 = new Box(30, 10), value1 = new Box(60, 10), label2 = new Box(40, 10), value2 = new Box(60, 10);
        rows.addCell(label1).alignLeft().fillX();
        rows.addCell(value1).endRow();
        rows.addCell(label2).alignLeft().fillX();
        rows.addCell(value2).endRow();

        rows.layout(null);

        assertEquals(new Rect(0, 0, 40, 10), label1.getBounds());
        assertEquals(new Rect(0, 10, 40, 10), label2.getBounds());
        assertEquals(new Rect(40, 10, 60, 10), value2.getBounds());
    }

    /** A device's Statistics tab: a table a little narrower than its scroll pane but taller scrolls to its right edge. */
    @Test
    void aScrollPaneScrollsToTheRightEdgeOfContentJustNarrowerThanIt() {
        Box table = new Box(199, 400);
        ScrollPane pane = new ScrollPane(table);
        pane.setBounds(0, 0, 200, 100);
        pane.layout(measuringPainter());

        pane.scrollBy(new com.alvavia.lib.glwidgets.Point(100, 0));
        pane.layout(measuringPainter());

        assertEquals(table.getBounds().width - pane.getViewport().width, pane.getScrollOffset().x);
        assertEquals(pane.getViewport().getRight(), table.getBounds().getRight());
    }

    /** The GL view lays out again after each refresh, as the split pane's animation asks. */
    @Test
    void splitPaneToggleAnimatesUntilThePaneIsHidden() throws InterruptedException {
        boolean[] refreshed = {false};
        ContainerWidget root = new ContainerWidget() {
            @Override
            public void refresh() {
                refreshed[0] = true;
            }
        };
        root.setLayout(new FillLayout());
        root.setBounds(0, 0, 200, 100);
        SplitPane split = new SplitPane(SplitPane.HORIZONTAL);
        Box first = new Box(1, 1), second = new Box(1, 1);
        split.addChild(first);
        split.addChild(second);
        root.addChild(split);
        root.layout(null);

        // as the test window's Toggle
        split.animateTo(true, !split.hasHiddenPane());
        do {
            refreshed[0] = false;
            Thread.sleep(20);
            root.layout(null);
        } while (refreshed[0]);

        assertFalse(second.isEnabled());
        assertEquals(new Rect(0, 0, 200, 100), first.getBounds());
    }

    /** Device Groups opened and closed again, then its pane enabled as a device's selection does: its header takes the click. */
    @Test
    void aClosedAccordionSectionsHeaderTakesTheClickAfterItsPaneIsEnabled() {
        AccordionContainer tabs = new AccordionContainer();
        AccordionPanel topology = tabs.addSection("Network Topology", new ContainerWidget());
        AccordionPanel groups = tabs.addSection("Device Groups", new ContainerWidget());
        tabs.setBounds(0, 0, 230, 600);
        tabs.select(groups);
        tabs.layout(null);
        tabs.select(topology);
        tabs.layout(null);

        tabs.setEnabled(true);

        assertSame(groups, tabs.findWidgetAt(groups.getBounds().getCenter()));
    }

    /** A task editor's Schedule... dialog: its buttons have a row of their own and take a click in their middle. */
    @Test
    void theScheduleDialogsButtonsTakeAClickInTheirMiddle() {
        ScheduleTaskDialog dialog = new ScheduleTaskDialog(new com.alvavia.ac.model.tasks.PingTask());
        dialog.initSkin();
        dialog.setBounds(0, 0, 480, 335);

        dialog.layout(measuringPainter());

        ButtonBar buttons = (ButtonBar) dialog.getLastChild();
        for (ButtonWidget button : new ButtonWidget[] {buttons.getButton(0), buttons.getLastButton()}) {
            assertSame(button, dialog.findWidgetAt(button.getBounds().getCenter()), button.getText());
        }
    }
}
