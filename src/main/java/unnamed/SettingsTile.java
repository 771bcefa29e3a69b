/*
 * Control-panel tile of fixed size that wraps one settings button. It draws a blue rounded
 * background while that button is hovered or pressed, and paints a grey description line over the
 * tile.
 */
package unnamed;

public class SettingsTile extends PopupFrame {

    ButtonWidget item;
    String normalImage = "artwork/ubntnew_transparent_placeholder_9.png";
    String hoverImage = "artwork/ubntnew_light_blue_rounded_box_9.png";
    /**
     * measure always returns this size, whatever space is available.
     */
    Size size = new Size(280, 58);
    protected String label;

    boolean selected;
    final ControlPanelPage owner;

    SettingsTile(final ControlPanelPage owner, ButtonWidget item, String label) {
        this.owner = owner;
        this.item = item;
        // Two spaces are prepended to the caption text.
        item.setText("  " + item.getText());
        this.label = label;
        imagePath = normalImage;
        // drawFirst is set and the normal image is the starting background.
        drawFirst = true;
        setGridLayout(0, 0);
        addCell(item);
    }

    @Override
    public Size measure(Size availbleSize, GLPainter painter) {
        return size;
    }

    /**
     * Records hover enter and exit in selected and requests a relayout and redraw. These two
     * events are consumed; all others return false.
     */
    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            case Event.MOUSE_EXIT:
                selected = false;
                markNeedsLayout();
                invalidateView();
                return true;

            case Event.MOUSE_HOVER:
                selected = true;
                markNeedsLayout();
                invalidateView();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void draw(GLPainter painter) {

        // The background follows the wrapped button's hovered or pressed state, not the selected
        // flag.
        imagePath = (item.isHovered() || item.isPressed()) ? hoverImage : normalImage;

        super.draw(painter);

        if (label != null) {
            painter.setFontIndex(2);
            painter.setColor(GLColor.fromRgb(0x646464));
            // The description is drawn 72 pixels right of and 35 pixels below the tile's corner,
            // in font 2 and grey. Afterwards the colour is set to white.
            painter.drawText(label, bounds.x + 72, bounds.y + 35);
            painter.setColor(GLColor.WHITE);
        }
    }

}
