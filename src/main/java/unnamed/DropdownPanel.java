/*
 * Builds a drop-down from a ListWidget that fills the panel's single grid cell and a DropdownField
 * laid over its left part. The field has this panel as parent but is not added as a child, so
 * layout, draw and findWidgetAt handle it explicitly. Choosing a list entry runs
 * DropdownSelectListener, which copies the entry's label into the field and its value into
 * selectedValue, then notifies this panel's action listeners.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class DropdownPanel
extends ContainerWidget {
    LabelWidget input;
    ListWidget list;
    /**
     * Set only by DropdownSelectListener when a list entry is chosen; null until then.
     */
    Object selectedValue;
    private Size preferredSize;
    /**
     * Public and not final: changing it sets the default width of panels created afterwards.
     */
    public static int DEFAULT_WIDTH = 240;
    private boolean readOnly;

    public DropdownPanel() {
        this.preferredSize = new Size(DEFAULT_WIDTH, 26);
        initComponents();
    }

    public DropdownPanel(ActionListener listener) {
        this.preferredSize = new Size(DEFAULT_WIDTH, 26);
        initComponents();
        addActionListener(listener);
    }

    private void initComponents() {
        setGridLayout(0, 0);
        this.list = new ListWidget();
        this.list.addActionListener(new DropdownSelectListener(this));
        addCell(this.list).expand().fill();
        this.input = new DropdownField(this);
        this.input.setParent(this);
    }

    @Override
    public Size measure(Size in, GLPainter painter) {
        return new Size(this.preferredSize.width, this.preferredSize.height);
    }

    @Override
    public void layout(GLPainter painter) {
        if (this.preferredSize == null) {
            measure(null, painter);
        }
        super.layout(painter);
        // The field leaves 29 pixels at the right of the list and 2 at the bottom: a 240 by 26
        // list gives a 211 by 24 field.
        this.input.setBounds(this.list.getBounds().x, this.list.getBounds().y, this.list.getBounds().width - 24 - 5, this.list.getBounds().height - 2);
        this.input.layout(painter);
    }

    @Override
    public void draw(GLPainter painter) {
        // A disabled panel draws nothing, neither list nor field.
        if (!this.enabled) {
            return;
        }
        if (this.needsLayout) {
            layout(painter);
        }
        super.draw(painter);
        this.input.draw(painter);
    }

    @Override
    public Widget findWidgetAt(Point point) {
        // The field is checked first because it overlaps the list and is not a child.
        if (this.input.getBounds() != null && this.input.getBounds().contains(point)) {
            return this.input;
        }
        return super.findWidgetAt(point);
    }

    public void addEntry(String text, Object value) {
        this.list.addItem(text, value);
    }

    /**
     * The field text changes only if the list has a selected item afterwards.
     */
    public void setSelected(Object value) {
        this.list.selectByValue(value);
        if (this.list.getSelectedItem() != null) {
            this.input.setTextAndReset(this.list.getSelectedItem().label);
        }
    }

    public Object getSelectedValue() {
        return this.selectedValue;
    }

    public void setWidth(int width) {
        // Keeps the current height and requests a new layout.
        this.preferredSize = new Size(width, this.preferredSize.height);
        markNeedsLayout();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        this.input.setReadOnly(readOnly);
        this.list.setReadOnly(readOnly);
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    public String getText() {
        return this.input.getText();
    }

    public void setText(String text) {
        this.input.setTextAndReset(text);
    }

    @Override
    public void addDismissListener(ButtonWidget button) {
        this.input.addDismissListener(button);
    }

    /**
     * Tab navigates forward, Shift+Tab backward; any other event returns false.
     */
    public boolean handleTabKey(Event event) {
        if (event.type == Event.KEY_DOWN && ((KeyboardEvent)event).keyCode == java.awt.event.KeyEvent.VK_TAB) {
            navigate(!((KeyboardEvent)event).shiftDown);
            return true;
        }
        return false;
    }

    @Override
    public void select() {
        this.input.select();
    }
}
