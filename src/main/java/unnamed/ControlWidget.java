package unnamed;

/**
 * Base of the widgets that take keyboard focus and input (text boxes, lists, check boxes,
 * buttons). Tab and Shift+Tab move the focus to the next or previous such sibling.
 */
public abstract class ControlWidget extends Widget {
    /** Colour of the focus outline. */
    public static GLColor focusColor = GLColor.fromRgb(0x3C8CDC);

    /** When set the control is read-only: it is drawn disabled and takes no input. */
    protected boolean locked;
    /** Font index of the control's text. */
    protected int borderWidth = 3;
    protected GLColor activeColor = GLColor.GRAY;
    protected GLColor borderColor = GLColor.GRAY;
    protected Margins margin = new Margins(2, 6, 2, 6);
    /** Fixed width and height; 0 means the measured size is used. */
    protected int offsetX;
    protected int offsetY;
    protected Size minSize;
    protected Size measuredSize;
    /** Told when the control takes focus. */
    protected ItemVisitor cursor;
    /** Sees key events before the control does. */
    protected WidgetFilter filter;

    @Override
    public boolean isFocusable() {
        return true;
    }

    /**
     * Called with each key event while the control has focus, before it is dispatched; true
     * consumes it.
     */
    public boolean handleKeyEvent(KeyboardEvent event) {
        if (filter != null && filter.accept(this, event)) {
            return true;
        }
        if (event.type == Event.KEY_DOWN && event.keyCode == java.awt.event.KeyEvent.VK_TAB && getParent() != null) {
            navigate(!event.shiftDown);
            return true;
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    public ControlWidget setLocked(boolean locked) {
        this.locked = locked;
        invalidateView();
        return this;
    }

    public ControlWidget setDisabled(boolean disabled) {
        return setLocked(disabled);
    }

    public void setReadOnly(boolean readOnly) {
        setLocked(readOnly);
    }

    public void setEditable(boolean editable) {
        setLocked(!editable);
    }

    public GLColor getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(GLColor borderColor) {
        this.borderColor = borderColor;
    }

    /** The listener is told through an action event after each change of the value. */
    public Widget setChangeListener(ActionListener listener) {
        return setActionListener(listener);
    }

    public ItemVisitor getCursor() {
        return cursor;
    }

    public void setCursor(ItemVisitor cursor) {
        this.cursor = cursor;
    }

    public WidgetFilter getFilter() {
        return filter;
    }

    public void setFilter(WidgetFilter filter) {
        this.filter = filter;
    }

    public void setFontSize(int fontIndex) {
        this.borderWidth = fontIndex;
        minSize = measuredSize = null;
    }

    public void setOffsetX(int width) {
        this.offsetX = width;
        minSize = measuredSize = null;
    }

    public void setOffsetY(int height) {
        this.offsetY = height;
        minSize = measuredSize = null;
    }

    public ControlWidget setWidth(int width) {
        setOffsetX(width);
        return this;
    }

    public ControlWidget setFieldSize(int width, int height) {
        setOffsetX(width);
        setOffsetY(height);
        return this;
    }

    public void setMargin(Margins margin) {
        this.margin = margin;
        minSize = measuredSize = null;
    }

    protected static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** True for a character that can be typed into a text: printable and not a control code. */
    protected static boolean isTextChar(char c) {
        return c >= 32 && c != 127 && c != java.awt.event.KeyEvent.CHAR_UNDEFINED;
    }
}
