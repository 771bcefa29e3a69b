/*
 * A widget that owns an ordered list of children. draw lays them out only when needsLayout is set,
 * then paints the enabled ones in list order. findWidgetAt and hitTest search from the last child
 * back, so the child painted last is found first. Layout goes to the attached Layout if there is
 * one; otherwise each enabled child lays itself out. The add methods set the parent, insert into
 * the list, clear removed and call onAdded; the grid helpers attach a fresh GridBagProps as layout
 * data and return it for chained cell settings.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

public class ContainerWidget extends Widget {

    protected List<Widget> children = new ArrayList<Widget>();
    protected Layout layout;

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        // The container registers itself with the new layout, so a null layout cannot be set here.
        layout.setContainer(this);
    }

    @Override
    public Widget findWidgetAt(Point point) {
        // A disabled container hides its whole subtree from point lookup.
        if (!enabled) {
            return null;
        }

        if (bounds != null && bounds.contains(point)) {
            for (int i = children.size() - 1; i >= 0; i--) {
                Widget child = children.get(i);
                if (child.enabled) {
                    Widget widget = child.findWidgetAt(point);
                    if (widget != null) {
                        return widget;
                    }
                }
            }

            // A point inside the bounds that no enabled child claims resolves to the container
            // itself.
            return this;
        }

        return null;
    }

    @Override
    public void draw(GLPainter g) {
        if (!enabled) {
            return;
        }
        if (needsLayout) {
            layout(g);
        }
        drawChildren(g);
    }

    @Override
    public void layout(GLPainter g) {
        // When disabled, needsLayout stays set, so the layout runs on the first draw after
        // re-enabling.
        if (!enabled) {
            return;
        }
        if (layout != null) {
            layout.layoutChildren(g, children);
        } else {
            layoutChildrenDirect(g);
        }
        needsLayout = false;
    }

    protected void layoutChildrenDirect(GLPainter g) {
        for (Widget child : children) {
            if (child.enabled) {
                child.layout(g);
            }
        }
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        if (layout != null) {
            return layout.measure(constraint, g);
        }

        return super.measure(constraint, g);
    }

    public void removeAfter(Widget child) {
        // indexOf gives -1 for a widget not in the list, so pos becomes 0 and every child is
        // removed. Example: with five children and the given one at index 1, pos is 2 and indices
        // 4, 3 and 2 are removed in that order.
        int pos = children.indexOf(child) + 1;
        while (children.size() > pos) {
            removeChild(children.get(children.size() - 1));
        }
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    public synchronized void drawChildren(GLPainter g) {
        for (Widget child : children) {
            if (child.enabled && child != focusedWidget) {
                child.draw(g);
            }
        }
    }

    @Override
    public void clearRemoved() {
        removed = false;
        for (Widget child : children) {
            child.clearRemoved();
        }
    }

    public synchronized void disposeChildren() {
        // Each child is disposed before the list is cleared.
        for (Widget it : children) {
            it.dispose();
        }
        // Unlike removeChild, this does not set needsLayout.
        children.clear();
    }

    public Widget addWithData(Widget widget, Object layoutData) {
        widget.setLayoutData(layoutData);
        widget.setParent(this);
        children.add(widget);
        // New children start not removed; the order of layout data, parent and list insertion is the
        // same in every add method.
        widget.removed = false;
        widget.onAdded();
        return widget;
    }

    public Widget addChild(Widget widget) {
        widget.setParent(this);
        children.add(widget);
        widget.removed = false;
        widget.onAdded();
        return widget;
    }

    public Widget insertAt(Widget widget, int position) {
        widget.setParent(this);
        children.add(position, widget);
        widget.removed = false;
        widget.onAdded();
        return widget;
    }

    public Widget insertAtWithData(Widget widget, int position, Object layoutData) {
        widget.setLayoutData(layoutData);
        widget.setParent(this);
        widget.removed = false;
        children.add(position, widget);
        widget.onAdded();
        return widget;
    }

    /**
     * The label goes in a new row anchored east, lLabel follows with its width overridden to
     * value, and rLabel, if given, takes the next cell in the same row.
     */
    public void addLabeledPair(String label, Widget lLabel, Widget rLabel, int value) {
        addCell(new SimpleLabel(label))
                .markNewRow()
                .anchorEast();
        addCell(lLabel)
                .setOverridenWidth(value);
        if (rLabel != null) {
            addCell(rLabel);
        }
    }

    public void addLabeled(String label, Widget cell) {
        addCell(new SimpleLabel(label)).markNewRow().anchorEast();
        addCell(cell);
    }

    public void addLabeled(String label, Widget cell, int width) {
        addLabeledPair(label, cell, null, width);
    }

    public GridBagProps addLabel(String label) {
        return addCell(new SimpleLabel(label));
    }

    /** Sets padding and cell margin of a grid layout. */
    public ContainerWidget setInsets(int padding, int cellMargin) {
        return setGridLayout(new Margins(padding), new Margins(cellMargin));
    }

    public GridBagProps add(Widget cell) {
        return addCell(cell);
    }

    public GridBagProps addCell(Widget cell) {
        GridBagProps props = new GridBagProps();
        cell.setLayoutData(props);
        addChild(cell);
        return props;
    }

    public GridBagProps insertCell(Widget cell, int pos) {
        GridBagProps props = new GridBagProps();
        cell.setLayoutData(props);
        insertAt(cell, pos);
        return props;
    }

    public ContainerWidget setGridLayout(Margins insets) {
        // The same Margins object serves as both padding and cell margin.
        setLayout(new GridLayout(insets, insets));
        return this;
    }

    public ContainerWidget setGridLayout(int padding, int cellMargin) {
        setLayout(new GridLayout(new Margins(padding), new Margins(cellMargin)));
        return this;
    }

    public ContainerWidget setGridLayout(Margins padding, Margins cellMargin) {
        setLayout(new GridLayout(padding, cellMargin));
        return this;
    }

    public Widget getLastChild() {
        return children.size() == 0 ? null : children.get(children.size() - 1);
    }

    public void removeChild(Widget child) {
        // The child is disposed before it leaves the list and the container relayouts on the next
        // draw.
        child.dispose();
        // A child not in the list is still disposed and still marks the container for layout.
        children.remove(child);
        needsLayout = true;
    }

    @Override
    public void dispose() {
        // Children are disposed but stay in the list, unlike with disposeChildren and removeChild.
        for (Widget child : children) {
            child.dispose();
        }
        removed = true;
        onDispose();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Two passes: every flag in the subtree is set first, then onEnabledChanged runs top-down,
        // so each callback already sees the final state of the whole subtree.
        setEnabledDeep(enabled);
        updateEnabledDeep(enabled);
    }

    private void updateEnabledDeep(boolean enabled) {
        onEnabledChanged(enabled);
        for (Widget child : children) {
            if (child instanceof ContainerWidget) {
                ((ContainerWidget) child).updateEnabledDeep(child.enabled);
            } else {
                child.onEnabledChanged(child.enabled);
            }
        }
    }

    protected void setEnabledDeep(boolean enabled) {
        this.enabled = enabled;
        for (Widget child : children) {
            if (child instanceof ContainerWidget) {
                ((ContainerWidget) child).setEnabledDeep(enabled);
            } else {
                // Leaf children get the field set directly, without going through their own
                // setEnabled.
                child.enabled = enabled;
            }
        }
    }

    @Override
    public Widget hitTest(int x, int y) {
        // Unlike findWidgetAt, this ignores enabled, needs non-null bounds and never returns the
        // container itself; a point inside with no child hit gives null.
        if (bounds.contains(x, y)) {
            for (int i = children.size() - 1; i >= 0; i--) {
                Widget result = children.get(i).hitTest(x, y);
                if (result != null) {
                    return result;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public Margins getSizeHint() {
        return null;
    }

    public List<Widget> getChildWidgets() {
        // Returns the live list, so changes made through it change this container's children.
        return children;
    }
}
