/*
 * Shows a named panel with reload and refresh buttons over a translucent nine-patch background.
 * The constructor builds a grid with a truncating name label and a ButtonBar whose two actions
 * receive this placemark. reload fires an ActionEvent with this placemark as its source. draw
 * paints the background first, lays out when needed, and then draws the children on top.
 */
package unnamed;

public class Placemark extends ContainerWidget {
    private static final String iconPath = "artwork/placemark_9.png";

    /**
     * borderWidth and height reach the label only as values passed at construction, so calling the
     * setters later does not change a label already built.
     */
    private int borderWidth = 3;
    private int width = 300;
    private int height = 400;
    private int labelWidth = 60;

    private String name;

    public Placemark(String name, String reloadString, String refreshString) {
        super();

        this.name = name;

        setGridLayout(new Margins(2), new Margins(0));

        addCell(new TruncatingLabel(name, borderWidth, height)).expand().fill();
        ButtonBar buttons = new ButtonBar();
        buttons.addButton(reloadString, new NavReloadAction(this));
        buttons.addButton(refreshString, new NavRefreshAction(this));
        addCell(buttons).expand().fill().endRow();
    }

    public void reload() {
        ActionEvent event = new ActionEvent(this);
        fireAction(event);
    }

    public void removeFromParent() {
        if (getParent() != null) getParent().removeChild(this);
    }

    @Override
    public Margins getSizeHint() {
        return RectMath.findPatch(iconPath).margin;
    }

    @Override
    public void draw(GLPainter mm) {
        mm.setColor(new GLColor(0.5f, 0.5f, 0.5f, 0.4f));
        mm.drawNinePatchSpanned(iconPath, this.bounds, -8, 58);

        // Layout runs before drawChildren so the children are drawn at their current bounds.
        if (this.needsLayout) {
            layout(mm);
        }
        drawChildren(mm);
    }

    @Override
    public Size measure(Size hint, GLPainter mm) {
        return super.measure(hint, mm);
    }

    public int getRequestedHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getRequestedWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }
}
