/*
 * Draws one clickable legend entry, a colored marker beside a label, and toggles its visible flag
 * on each press. A press flips the flag and captures the pointer. The matching release frees the
 * pointer and fires an action. globalEnabled picks between two artwork styles and also sets
 * textOffset and the label's vertical offset.
 */
package unnamed;

public class LegendItem extends Widget {

    private String label;
    private GLColor color;
    private GLColor activeColor = GLColor.BLACK;
    private GLColor inactiveColor = GLColor.GRAY;
    private int boxSize = 6;
    private int boxInset = 3;
    private int gap = 12;
    private int textOffset = 6;
    private boolean highlighted;
    private boolean visible;
    private boolean pressed;
    private Object tag;

    public LegendItem(String label, GLColor color, boolean visible) {
        this.label = label;
        this.color = color;
        // 6 in the globalEnabled style and 3 otherwise; measure and draw both use it to place the
        // label.
        this.textOffset = globalEnabled ? 6 :3;
        this.visible = visible;
    }

    @Override
    public Size measure(Size hint, GLPainter painter) {
        painter.setFontIndex(0);
        Size sz = painter.measureTextBox(label);
        // Example: a 40-pixel label with gap 12 and textOffset 6 measures 58 wide.
        sz.width += (gap + textOffset);
        return sz;
    }

    @Override
    protected boolean handleEvent(Event e) {
        switch (e.type) {
            case Event.MOUSE_DOWN:
                pressed = true;
                // The flag changes on press rather than release, so the item repaints at once; the
                // action fires later, on release.
                visible = !visible;
                invalidateView();
                attach();
                break;
            case Event.MOUSE_UP:
                // Only a release that follows a press on this item fires an action.
                if (pressed) {
                    release();
                    pressed = false;
                    fireAction(new ActionEvent(this));
                    invalidateView();
                }
                break;
            case Event.MOUSE_ENTER:
                highlighted = true;
                invalidateView();
                break;
            case Event.MOUSE_EXIT:
                highlighted = false;
                invalidateView();
                break;
        }
        // Every event is reported as handled, including types not listed above.
        return true;
    }
    @Override
    public void draw(GLPainter painter) {
        Rect b = bounds;
        // The hover highlight is a nine-patch drawn behind the item; in the plain style it extends
        // 3 pixels on each side.
        if (highlighted) {
            painter.setColor(GLColor.WHITE);
            if (globalEnabled) {
                int pad = 3;
                Size i = ImageCache.getSize("artwork/ubntnew_chart_legend2_on.png");
                painter.drawNinePatch("artwork/ubntnew_chart_legend_over_9.png", new Rect(b.x, b.y,b.width + (pad *2), i.height));
            }
            else {
                int pad = 3;
                painter.drawNinePatch("artwork/transparent_rounded_box_9.png", new Rect(b.x - pad, b.y - pad, b.width + (pad * 2), bounds.height + (pad * 2)));
            }
        }
        painter.setFontIndex(0);

        if (globalEnabled) {
            // A set visible flag draws the "off" artwork in white; otherwise the "on" artwork is
            // tinted with the item's color.
            if (visible) {
                painter.setColor(GLColor.WHITE);
                painter.drawLabel("artwork/ubntnew_chart_legend2_off.png", b.x, b.y);
            }
            else {
                painter.setColor(color);
                painter.drawLabel("artwork/ubntnew_chart_legend2_on.png", b.x, b.y);
            }
        } else {
            painter.setColor(GLColor.WHITE);
            painter.drawLabel("artwork/legend_box.png", b.x, b.y);
            painter.setColor(color);
            painter.fillRect(b.x + boxInset, b.y + boxInset, boxSize, boxSize);
        }
        int labelOffsetX = b.x + gap + textOffset;
        // A set visible flag draws the label in inactiveColor, and in the plain style it also
        // overlays the small x image.
        painter.setColor(visible ? inactiveColor : activeColor);
        painter.drawText(label, labelOffsetX, globalEnabled ? b.y - 1 :  b.y - 2);
        if (visible && !globalEnabled) {
            painter.setColor(GLColor.WHITE);
            painter.drawLabel("artwork/small_x.png", b.x + boxInset - 2, b.y + boxInset - 2);
        }
    }
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public GLColor getColor() {
        return color;
    }

    public void setColor(GLColor color) {
        this.color = color;
    }

    public int getBoxSize() {
        return boxSize;
    }

    public void setBoxSize(int boxSize) {
        this.boxSize = boxSize;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
