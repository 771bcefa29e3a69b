package unnamed;

/**
 * Builds a TableLayout table; the constraint number chosen by each add method picks how that child
 * is placed.
 */
public class DiagramBuilder extends ContainerWidget {
    protected Insets2 layout3;

    public static final Color2 defaultColor;

    public DiagramBuilder() {
        setLayout(new TableLayout());
    }

    public void addText(String text) {
        addWithData(new Label(text), new LayoutConstraint(3));
    }

    public void addNode(Label text) {
        addWithData(text, new LayoutConstraint(3));
    }

    public void addTaggedNode(Label text, Object tag) {
        addWithData(text, new LayoutConstraint(3).withData(tag));
    }

    /**
     * The label must be added just before its item, because TableLayout pairs neighbouring type 1
     * and 2 children.
     */
    public void addLabeledItem(String label, EffectWidget item) {
        EffectWidget one = new TextLabel2(label);
        addWithData(one, new LayoutConstraint(1));

        addWithData(item, new LayoutConstraint(2));
    }

    public void addTaggedLabeledItem(String label, EffectWidget item, Object tag) {
        EffectWidget one = new TextLabel2(label).setColor(defaultColor);
        addWithData(one, new LayoutConstraint(1).withData(tag));

        addWithData(item, new LayoutConstraint(2).withData(tag));
    }

    public void addLabeledText(String label, String text) {
        EffectWidget one = new TextLabel2(label).setColor(defaultColor);
        addWithData(one, new LayoutConstraint(1));

        one = new TextLabel2(text);
        addWithData(one, new LayoutConstraint(2));
    }

    /**
     * Type 4 makes this widget the header of the current row instead of a cell.
     */
    public KeyValueWidget addLabel2(String text) {
        KeyValueWidget ly = new KeyValueWidget(text);
        addWithData(ly, new LayoutConstraint(4));

        return ly;
    }

    /**
     * Adds a one-pixel-high pair to reserve rh of left width and lh of right width.
     */
    public EffectWidget addSpacer(int rh, int lh) {
        Color2 x = Color2.OFF_WHITE;
        ColoredBox one = new ColoredBox(x, false, new IntSize(rh, 1));
        ColoredBox two = new ColoredBox(x, false, new IntSize(lh, 1));
        addWithData(one, new LayoutConstraint(1));
        addWithData(two, new LayoutConstraint(2));
        return two;
    }

    @Override
    public Insets2 getSizeHint() {
        return this.layout3;
    }

    /**
     * This sets insets, not the layout; TableLayout reads them through getSizeHint to shrink the
     * usable area.
     */
    public void setLayout(Insets2 layout) {
        this.layout3 = layout;
    }

    static {
        defaultColor = new Color2(0.4f, 0.4f, 0.4f);
    }
}
