package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of buttons in the order added, aligned to the right of the bar or centred in it. A default
 * button closes the dialog that holds the bar.
 */
public class ButtonBar extends ContainerWidget {
    protected final List<ButtonWidget> buttons = new ArrayList<ButtonWidget>();
    protected int spacing = 6;
    /** FlowLayout.ALIGN_END (the default) or ALIGN_CENTER. */
    protected int alignment = FlowLayout.ALIGN_END;

    public ButtonBar() {
    }

    public ButtonBar(int alignment) {
        this.alignment = alignment;
    }

    public ButtonBar addButton(ButtonWidget button) {
        buttons.add(button);
        addChild(button);
        return this;
    }

    public ButtonBar appendButton(ButtonWidget button) {
        return addButton(button);
    }

    public ButtonBar append(ButtonWidget button) {
        return addButton(button);
    }

    public ButtonBar addButton(String text, ActionListener action) {
        return addButton(new ButtonWidget(text, action));
    }

    /** Adds a button of the given width that dismisses the dialog holding the bar. */
    public ButtonBar addButton(String text, int width) {
        return addButton(text, width, event -> dismissDialog());
    }

    public ButtonBar addButton(String text, int width, ActionListener action) {
        return addButton(new ButtonWidget(text, action).setWidth(width));
    }

    /** Adds a button that dismisses the dialog holding the bar. */
    public ButtonBar addDefaultButton(String text) {
        ButtonWidget button = new ButtonWidget(text);
        button.setDefaultButton(true);
        button.addActionListener(event -> dismissDialog());
        return addButton(button);
    }

    private void dismissDialog() {
        Widget dialog = findParentOfType(Dialog.class);
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
    }

    public ButtonWidget getButton(int index) {
        return buttons.get(index);
    }

    public ButtonWidget getLastButton() {
        return buttons.isEmpty() ? null : buttons.get(buttons.size() - 1);
    }

    public ButtonBar setSpacing(int spacing) {
        this.spacing = spacing;
        markNeedsLayout();
        return this;
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        Size size = new Size(0, 0);
        for (Widget child : children) {
            Size s = child.measure(constraint, g);
            if (s == null) continue;
            size.width += s.width + (size.width > 0 ? spacing : 0);
            size.height = Math.max(size.height, s.height);
        }
        return size;
    }

    @Override
    public void layout(GLPainter g) {
        int x = bounds.getRight();
        if (alignment == FlowLayout.ALIGN_CENTER) {
            x -= (bounds.width - measure(null, g).width) / 2;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            Size s = child.measure(null, g);
            if (s == null) s = new Size(0, bounds.height);
            x -= s.width;
            child.setBounds(new Rect(x, bounds.getOffsetY(s.height), s.width, s.height));
            child.layout(g);
            x -= spacing;
        }
        needsLayout = false;
    }
}
