package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Segmented row of buttons of which at most one is selected (drawn pressed).
 */
public class SegmentedButtonBar extends ContainerWidget {
    protected final List<ButtonBarButton> buttons = new ArrayList<ButtonBarButton>();
    protected ButtonBarButton selected;
    protected int style;

    public ButtonBarButton addButton(String text) {
        ButtonBarButton button = new ButtonBarButton(this, text);
        buttons.add(button);
        addChild(button);
        markNeedsLayout();
        return button;
    }

    public ButtonBarButton addButton(String text, boolean selected, ActionListener action) {
        ButtonBarButton button = addButton(text);
        button.setActionListener(action);
        if (selected) {
            selectButton(button);
        }
        return button;
    }

    public void selectButton(ButtonBarButton button) {
        selected = button;
        for (ButtonBarButton b : buttons) {
            b.setPressed(b == button);
        }
    }

    public void clearSelection() {
        selectButton(null);
    }

    public ButtonBarButton getSelected() {
        return selected;
    }

    /** Font index of the buttons' text. */
    public void applyStyle(int style) {
        this.style = style;
        for (ButtonBarButton b : buttons) {
            b.setFontSize(style);
        }
        markNeedsLayout();
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        Size size = new Size(0, 0);
        for (Widget b : children) {
            Size s = b.measure(constraint, g);
            size.width += s.width;
            size.height = Math.max(size.height, s.height);
        }
        return size;
    }

    @Override
    public void layout(GLPainter g) {
        int x = bounds.x;
        for (Widget b : children) {
            Size s = b.measure(null, g);
            b.setBounds(new Rect(x, bounds.y, s.width, bounds.height));
            b.layout(g);
            x += s.width;
        }
        needsLayout = false;
    }
}
