package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * A row of small square icon buttons with tooltips, and any other widgets added to it, used as a
 * toolbar. It remembers where the pointer last was over it, so a menu can open there.
 */
public class ButtonStrip extends ContainerWidget {

    protected int buttonSize = 20;
    protected int spacing = 2;
    /** Space left of the first widget. */
    protected int offsetX;
    /** 1 for the light artwork of the new look, 0 for the classic one. */
    protected int style;
    private final InputState inputState = new InputState();

    /** Gives a toolbar button the artwork as its icon. */
    public static void applyDefaultArtwork(ButtonWidget button, String artwork) {
        button.setIcon(artwork);
    }

    public ButtonStrip addButton(String image, String tooltip, ActionListener listener) {
        ButtonWidget button = new ButtonWidget(image, "", listener);
        button.setTooltip(tooltip);
        button.setWidth(buttonSize);
        button.setHeight(buttonSize);
        addChild(button);
        markNeedsLayout();
        return this;
    }

    public void addWidget(Widget widget) {
        addChild(widget);
        markNeedsLayout();
    }

    public ButtonWidget getLastButton() {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i) instanceof ButtonWidget) {
                return (ButtonWidget) children.get(i);
            }
        }
        return null;
    }

    public void removeAll() {
        disposeChildren();
        markNeedsLayout();
    }

    public ContainerWidget getParentPanel() {
        return getParent();
    }

    public void setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        markNeedsLayout();
    }

    public InputState getInputState() {
        return inputState;
    }

    @Override
    public Widget findWidgetAt(Point point) {
        inputState.position = point;
        return super.findWidgetAt(point);
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        Size size = new Size(offsetX, 0);
        for (Widget child : children) {
            Size s = child.measure(null, g);
            if (s == null) {
                continue;
            }
            size.width += s.width + spacing;
            size.height = Math.max(size.height, s.height);
        }
        return size;
    }

    @Override
    public void layout(GLPainter g) {
        int x = bounds.x + offsetX;
        for (Widget child : children) {
            Size s = child.measure(null, g);
            if (s == null) {
                s = new Size(buttonSize, buttonSize);
            }
            child.setBounds(new Rect(x, bounds.getOffsetY(s.height), s.width, s.height));
            child.layout(g);
            x += s.width + spacing;
        }
        needsLayout = false;
    }

    /** Where the pointer last was over the strip. */
    public static class InputState {
        Point position;

        public Point getPosition() {
            return position;
        }
    }
}
