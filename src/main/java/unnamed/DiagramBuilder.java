/*
 * Builds a form-style widget whose children are placed by TableLayout, tagging each child with a
 * LayoutConstraint code: 3 for a cell that starts a new section, 1 and 2 for a label and its
 * value, and 4 for a section header. Every label/value helper adds the label first, because
 * TableLayout pairs each type 1 or 2 cell with the cell that follows it.
 */
package unnamed;

public class DiagramBuilder extends ContainerWidget {
    protected Margins insets;

    /**
     * Grey text color (0.4, 0.4, 0.4) for labels, set in the static block.
     */
    public static final GLColor defaultColor;

    public DiagramBuilder() {
        setLayout(new TableLayout());
    }

    public void addText(String text) {
        addWithData(new Label(text), new LayoutConstraint(3));
    }

    public void addNode(Label text) {
        addWithData(text, new LayoutConstraint(3));
    }

    public void addTaggedNode(Widget text, Object tag) {
        addWithData(text, new LayoutConstraint(3).withData(tag));
    }

    public void addLabeledItem(String label, Widget item) {
        Widget one = new SimpleLabel(label);
        addWithData(one, new LayoutConstraint(1));

        addWithData(item, new LayoutConstraint(2));
    }

    public void addTaggedLabeledItem(String label, Widget item, Object tag) {
        Widget one = new SimpleLabel(label).setColor(defaultColor);
        addWithData(one, new LayoutConstraint(1).withData(tag));

        addWithData(item, new LayoutConstraint(2).withData(tag));
    }

    public void addLabeledText(String label, String text) {
        Widget one = new SimpleLabel(label).setColor(defaultColor);
        addWithData(one, new LayoutConstraint(1));

        one = new SimpleLabel(text);
        addWithData(one, new LayoutConstraint(2));
    }

    public KeyValueWidget addHeader(String text) {
        KeyValueWidget ly = new KeyValueWidget(text);
        addWithData(ly, new LayoutConstraint(4));

        return ly;
    }

    /**
     * Adds two off-white boxes one pixel high as a label/value pair, rh and lh wide, which widens
     * the left and right sides of the section to at least those sizes; returns the right-hand box.
     */
    public ColoredBox addSpacer(int rh, int lh) {
        GLColor x = GLColor.OFF_WHITE;
        ColoredBox one = new ColoredBox(x, false, new Size(rh, 1));
        ColoredBox two = new ColoredBox(x, false, new Size(lh, 1));
        addWithData(one, new LayoutConstraint(1));
        addWithData(two, new LayoutConstraint(2));
        return two;
    }

    /**
     * TableLayout shrinks the container bounds by these margins before placing cells; null means
     * no inset.
     */
    @Override
    public Margins getSizeHint() {
        return this.insets;
    }

    public void setLayout(Margins layout) {
        this.insets = layout;
    }

    static {
        defaultColor = new GLColor(0.4f, 0.4f, 0.4f);
    }
}
