package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Live-view node drawn as an icon centred on its point, with its name in a framed label below.
 * The icon grows with the scene's zoom factor; the label takes part in the scene's label layout
 * and is drawn only while it is placed.
 */
public abstract class AbstractNodeRenderer extends NetNode {

    protected static final GLColor selectionTint = GLColor.WHITE;
    protected static final String selectedBackgroundImage = "artwork/ubntnew_selected_bg.png";
    protected static final int LABEL_FONT = 2;
    protected static final int LABEL_MARGIN = 4;
    private static final int[] NO_STYLES = {-1};

    /** The icon's screen rectangle, set on each draw. */
    protected Rect bounds;
    /** Icon scale for the current zoom, set by computeScreenRect. */
    protected float sizeFactor = 1;

    public abstract String getDisplayName();

    /** Tag style positions of the name, as GLPainter.drawSegments takes them; null for none. */
    public abstract int[] getLabelColor();

    /** Image path of the node's icon. */
    public abstract String getLabelText();

    public abstract int getLabelHeight();

    public Object getItem() {
        return getPlaceableNode();
    }

    @Override
    public Object getData() {
        return getItem();
    }

    public boolean isSelected() {
        return SelectionState.isSelected(getItem());
    }

    @Override
    public boolean isEnabled() {
        return isSelected();
    }

    /** Unscaled size of the icon. */
    protected Size getLabelSize() {
        return new Size(getLabelHeight(), getLabelHeight());
    }

    /** The icon rectangle centred on the node's point; also sets sizeFactor for the zoom. */
    @Override
    protected Rect computeScreenRect(MapScene rs) {
        sizeFactor = 0.33f + 0.66f * rs.zoomFactor;
        Size size = getLabelSize();
        int width = (int) (size.width * sizeFactor);
        int height = (int) (size.height * sizeFactor);
        Point p = getPoint(rs, false);
        return new Rect(p.x - width / 2, p.y - height / 2, width, height);
    }

    /** Distance from the centre at which links to this node end. */
    @Override
    public float getScale() {
        Size size = getLabelSize();
        return Math.max(size.width, size.height) * sizeFactor / 2;
    }

    @Override
    public boolean isVisibleNow() {
        return visible;
    }

    public boolean isLabelVisible() {
        return visible && placed;
    }

    /** The name label's rectangle under the icon, used by the label layout. */
    @Override
    public Rect getBounds(GLPainter g) {
        Rect icon = getScreenBounds(host);
        g.setFontIndex(LABEL_FONT);
        Size text = g.measureTextBox(getDisplayName());
        return new Rect(icon.getCenterX() - text.width / 2 - LABEL_MARGIN, icon.getBottom(),
                text.width + 2 * LABEL_MARGIN, text.height + 2 * LABEL_MARGIN);
    }

    @Override
    public boolean isDraggable() {
        return true;
    }

    @Override
    public LinkDecorator getAnchor() {
        return this;
    }

    @Override
    public void drawWith(GLPainter g, MapScene rs) {
        bounds = getScreenBounds(rs);
        drawSelection(g);
        g.setColor(GLColor.WHITE);
        g.drawLabelInRect(getLabelText(), bounds);
    }

    @Override
    public void update(GLPainter g) {
        if (isLabelVisible()) {
            drawLabelWithBackground(g);
        }
    }

    public void drawSelection(GLPainter g) {
        if (isSelected()) {
            g.setColor(selectionTint);
            int grow = bounds.width / 4;
            g.drawLabelInRect(selectedBackgroundImage,
                    new Rect(bounds.x - grow, bounds.y - grow, bounds.width + 2 * grow, bounds.height + 2 * grow));
        }
    }

    protected void drawLabelWithBackground(GLPainter g) {
        Rect r = getBounds(g);
        g.setColor(GLColor.WHITE);
        g.drawNinePatch(isSelected() ? labelOutlineSelectedImage : labelOutlineImage, r);
        int[] styles = getLabelColor();
        g.setColor(DeviceRenderer.labelColor);
        g.setFontIndex(LABEL_FONT);
        g.drawSegmentsCenteredY(getDisplayName(), r.x + LABEL_MARGIN, r.y, styles != null ? styles : NO_STYLES, r.height);
    }

    @Override
    public void renderWith(GLPainter g, MapScene rs) {
    }

    @Override
    public void attach(MapScene rs) {
    }

    @Override
    public void dispose() {
    }
}
