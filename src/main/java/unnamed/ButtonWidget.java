package unnamed;

/**
 * Push button: a nine-patch background with an optional icon and a text; a press followed by a
 * release over the button fires the action listeners. A toggleable button stays pressed until
 * clicked again.
 */
public class ButtonWidget extends ControlWidget {
    public static final int ICON_LEFT = 0;
    public static final int ICON_RIGHT = 1;
    public static final int ICON_TOP = 2;

    protected String text = "";
    protected String tooltip;
    protected String icon;
    protected int iconSize = 16;
    protected int iconGap = 4;
    protected int iconPosition = ICON_LEFT;
    /** Text alignment: 0 centre, 1 left, 2 right. */
    protected int textAlignment;
    /** Moves the text down by this many pixels (up when negative). */
    protected int yOffset;
    /** Optional badge right of the text: nine-patch, text, patch colour and text colour. */
    protected String iconName;
    protected String iconLabel;
    protected GLColor iconColor = GLColor.WHITE;
    protected GLColor iconHighlightColor = GLColor.BLACK;
    protected static final int BADGE_FONT = 3;
    protected boolean pressed;
    protected boolean hovered;
    protected boolean armed;
    protected boolean toggleable;
    protected boolean defaultButton;
    protected GLColor textColor = globalEnabled ? GLColor.DARK_GRAY : GLColor.BLACK;
    protected GLColor highlightColor = GLColor.WHITE;
    protected String normalImage = globalEnabled ? "artwork/ubntnew_button_normal_9.png" : "artwork/ubnt_button_normal_9.png";
    protected String disabledImage = globalEnabled ? "artwork/ubntnew_button_disabled_9.png" : "artwork/ubnt_button_disabled_9.png";
    protected String hoverImage = globalEnabled ? "artwork/ubntnew_button_hi_9.png" : "artwork/ubnt_button_hi_9.png";
    protected String pressedImage = globalEnabled ? "artwork/ubntnew_button_pressed_9.png" : "artwork/ubnt_button_pressed_9.png";
    protected String focusedImage = hoverImage;

    public ButtonWidget() {
    }

    public ButtonWidget(String text) {
        this.text = text == null ? "" : text;
    }

    public ButtonWidget(String text, ActionListener action) {
        this(text);
        setActionListener(action);
    }

    /** The label is an image path shown as the icon, e.g. ("artwork/x.png", "Move"). */
    public ButtonWidget(String label, String text) {
        this(text);
        this.icon = label;
    }

    public ButtonWidget(String label, String text, ActionListener action) {
        this(label, text);
        setActionListener(action);
    }

    protected String currentImage() {
        if (locked) return disabledImage;
        if (pressed) return pressedImage;
        if (hovered || isSelectedWidget()) return hoverImage;
        return normalImage;
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        if (minSize == null) {
            g.setFontIndex(borderWidth);
            Size textSize = text.isEmpty() ? new Size(0, g.getFontHeight()) : g.measureTextBox(text);
            int w = textSize.width, h = textSize.height;
            if (icon != null) {
                if (iconPosition == ICON_TOP) {
                    w = Math.max(w, iconSize);
                    h += iconSize + iconGap;
                } else {
                    w += iconSize + (text.isEmpty() ? 0 : iconGap);
                    h = Math.max(h, iconSize);
                }
            }
            minSize = new Size(w, h).withPadding(margin);
            SkinImage patch = RectMath.findPatch(normalImage);
            if (patch != null) {
                minSize = patch.addMarginToSize(minSize);
            }
            if (offsetX > 0) minSize.width = offsetX;
            if (offsetY > 0) minSize.height = offsetY;
        }
        if (iconLabel != null && offsetX <= 0) {
            // not cached: the badge text may change between layouts
            Size badge = measureBadge(g);
            return new Size(minSize.width + iconGap + badge.width, Math.max(minSize.height, badge.height));
        }
        return minSize;
    }

    protected Size measureBadge(GLPainter g) {
        g.setFontIndex(BADGE_FONT);
        Size size = g.measureTextBox(iconLabel);
        SkinImage patch = iconName != null ? RectMath.findPatch(iconName) : null;
        return patch != null ? patch.addMarginToSize(size) : size;
    }

    @Override
    public void draw(GLPainter g) {
        g.setColor(GLColor.WHITE);
        g.drawNinePatch(currentImage(), bounds);
        g.setFontIndex(borderWidth);
        Size textSize = text.isEmpty() ? new Size(0, 0) : g.measureTextBox(text);
        int contentWidth = textSize.width;
        if (icon != null && iconPosition != ICON_TOP) {
            contentWidth += iconSize + (text.isEmpty() ? 0 : iconGap);
        }
        Size badge = iconLabel != null ? measureBadge(g) : null;
        g.setFontIndex(borderWidth);
        if (badge != null) {
            contentWidth += iconGap + badge.width;
        }
        int x;
        switch (textAlignment) {
            case 1: x = bounds.x + margin.left; break;
            case 2: x = bounds.getRight() - margin.right - contentWidth; break;
            default: x = bounds.getOffsetX(contentWidth);
        }
        int shift = pressed ? 1 : 0;
        if (icon != null) {
            if (iconPosition == ICON_TOP) {
                g.drawLabelBox(icon, bounds.getOffsetX(iconSize) + shift, bounds.y + margin.top + shift, iconSize, iconSize);
                g.setColor(locked ? activeColor : textColor);
                g.drawTextCenteredX(text, bounds.x + shift, bounds.y + margin.top + iconSize + iconGap + shift + yOffset, bounds.width);
                return;
            }
            int iconX = iconPosition == ICON_RIGHT ? x + contentWidth - iconSize : x;
            g.drawLabelBox(icon, iconX + shift, bounds.getOffsetY(iconSize) + shift, iconSize, iconSize);
            if (iconPosition != ICON_RIGHT) {
                x += iconSize + iconGap;
            }
        }
        if (!text.isEmpty()) {
            g.setColor(locked ? activeColor : textColor);
            g.drawTextCenteredY(text, x + shift, bounds.y + shift + yOffset, bounds.height);
        }
        if (badge != null) {
            Rect r = new Rect(x + textSize.width + iconGap + shift, bounds.getOffsetY(badge.height) + shift, badge.width, badge.height);
            if (iconName != null) {
                g.setColor(iconColor);
                g.drawNinePatch(iconName, r);
            }
            g.setFontIndex(BADGE_FONT);
            Size ts = g.measureTextBox(iconLabel);
            g.setColor(iconHighlightColor);
            g.drawText(iconLabel, r.getOffsetX(ts.width), r.getOffsetY(ts.height));
        }
    }

    @Override
    protected boolean handleEvent(Event event) {
        if (locked) {
            return false;
        }
        switch (event.type) {
            case Event.MOUSE_DOWN:
                armed = true;
                if (!toggleable) pressed = true;
                attach();
                invalidateView();
                return true;
            case Event.MOUSE_MOVE: {
                boolean inside = bounds.contains(((TouchEvent) event).getPoint());
                if (armed && !toggleable && pressed != inside) {
                    pressed = inside;
                    invalidateView();
                }
                return true;
            }
            case Event.MOUSE_UP: {
                if (!armed) return false;
                armed = false;
                release();
                boolean inside = bounds.contains(((TouchEvent) event).getPoint());
                pressed = toggleable ? (inside ? !pressed : pressed) : false;
                invalidateView();
                if (inside) {
                    click();
                }
                return true;
            }
            case Event.MOUSE_ENTER:
                hovered = true;
                setCursorType(1);
                invalidateView();
                return true;
            case Event.MOUSE_EXIT:
                hovered = false;
                setCursorType(0);
                invalidateView();
                return true;
            case Event.KEY_DOWN: {
                int code = ((KeyboardEvent) event).keyCode;
                if (code == java.awt.event.KeyEvent.VK_SPACE || code == java.awt.event.KeyEvent.VK_ENTER) {
                    click();
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /** Fires the action listeners as a click does. */
    public void click() {
        fireAction(new ActionEvent(this));
    }

    public String getText() {
        return text;
    }

    public ButtonWidget setText(String text) {
        this.text = text == null ? "" : text;
        minSize = null;
        markNeedsLayout();
        invalidateView();
        return this;
    }

    /** The label is the image drawn as the button's icon. */
    public ButtonWidget setLabel(String label) {
        return setIcon(label);
    }

    public ButtonWidget setLabel(String label, GLColor color) {
        this.textColor = color;
        return setIcon(label);
    }

    /**
     * Button style: 1 marks the main button of a dialog, 2 puts the icon right of the text
     * (drop-down selectors), 3 and 4 put it above the text (tool bars).
     */
    public ButtonWidget setState(int style) {
        if (style == 1) {
            setDefaultButton(true);
        } else if (style == 2) {
            setIconPosition(ICON_RIGHT);
        } else if (style == 3 || style == 4) {
            setIconPosition(ICON_TOP);
        }
        return this;
    }

    public ButtonWidget setLabelColor(GLColor color) {
        this.textColor = color;
        return this;
    }

    public String getTooltip() {
        return tooltip;
    }

    public ButtonWidget setTooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /** Replaces the action listeners with this one. */
    public ButtonWidget setAction(ActionListener action) {
        clearActionListeners();
        setActionListener(action);
        return this;
    }

    public ButtonWidget onClick(ActionListener action) {
        addActionListener(action);
        return this;
    }

    public boolean isHovered() {
        return hovered;
    }

    public boolean isPressed() {
        return pressed;
    }

    public ButtonWidget setPressed(boolean pressed) {
        this.pressed = pressed;
        invalidateView();
        return this;
    }

    public boolean isDisabled() {
        return locked;
    }

    @Override
    public ButtonWidget setDisabled(boolean disabled) {
        setLocked(disabled);
        return this;
    }

    public ButtonWidget setDisabled(Boolean disabled) {
        return setDisabled(disabled != null && disabled);
    }

    public ButtonWidget setToggleable(boolean toggleable) {
        this.toggleable = toggleable;
        return this;
    }

    public ButtonWidget setDefaultButton(boolean defaultButton) {
        this.defaultButton = defaultButton;
        return this;
    }

    public boolean isDefaultButton() {
        return defaultButton;
    }

    public ButtonWidget setIcon(String icon) {
        this.icon = icon;
        minSize = null;
        return this;
    }

    public ButtonWidget setIconSize(int iconSize) {
        this.iconSize = iconSize;
        minSize = null;
        return this;
    }

    public ButtonWidget setIconGap(int iconGap) {
        this.iconGap = iconGap;
        minSize = null;
        return this;
    }

    public ButtonWidget setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
        minSize = null;
        return this;
    }

    public ButtonWidget setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
        return this;
    }

    public ButtonWidget setAlignment(int alignment) {
        return setTextAlignment(alignment);
    }

    @Override
    public ButtonWidget setWidth(int width) {
        setOffsetX(width);
        return this;
    }

    public ButtonWidget setButtonWidth(int width) {
        return setWidth(width);
    }

    public ButtonWidget setFixedWidth(int width) {
        return setWidth(width);
    }

    public ButtonWidget setMinWidth(int width) {
        return setWidth(width);
    }

    public ButtonWidget setHeight(int height) {
        setOffsetY(height);
        return this;
    }

    public ButtonWidget setFixedHeight(int height) {
        return setHeight(height);
    }

    public ButtonWidget setPadding(int padding) {
        setMargin(new Margins(padding));
        return this;
    }

    public ButtonWidget setNormalImage(String image) {
        this.normalImage = image;
        minSize = null;
        return this;
    }

    public ButtonWidget setDisabledImage(String image) {
        this.disabledImage = image;
        return this;
    }

    public ButtonWidget setHighlightImage(String image) {
        this.hoverImage = image;
        return this;
    }

    public ButtonWidget setFocusedImage(String image) {
        this.focusedImage = image;
        return this;
    }

    public ButtonWidget setBorderWidth(int fontIndex) {
        setFontSize(fontIndex);
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " '" + text + "'";
    }
}
