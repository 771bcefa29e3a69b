/*
 * A toggle control that draws a nine-patch box image picked from its checked and locked state,
 * with its label placed using that image's margins. handleEvent turns key and mouse input into
 * setCheckedAndNotify calls, which flip checked, fire an action and request layout and redraw. The
 * pressed flag ties a mouse up to an earlier mouse down on this box. measure and draw use the same
 * font index and the same image margins, so the measured size matches what is drawn.
 */
package unnamed;

public class CheckBox extends ControlWidget {

    /**
     * Each artwork path that reads globalEnabled is fixed when the box is built, so later changes
     * to the flag leave this box's images as they are.
     */
    protected String uncheckedImage = globalEnabled ? "artwork/ubntnew_checkbox_unchecked_9.png" : "artwork/unchecked_box_9.png";
    protected String uncheckedHighlightedImage = "artwork/ubntnew_checkbox_unchecked_highlighted_9.png";
    protected String checkedImage = globalEnabled ? "artwork/ubntnew_checkbox_checked_9.png" : "artwork/checked_box_9.png";
    protected String uncheckedDisabledImage = globalEnabled ? "artwork/ubntnew_checkbox_unchecked_disabled_9.png" : "artwork/unchecked_box_disabled_9.png";
    protected String checkedDisabledImage = globalEnabled ? "artwork/ubntnew_checked_box_disabled_9.png" : "artwork/checked_box_disabled_9.png";
    protected String label;
    protected GLColor textColor = GLColor.BLACK;
    protected boolean checked;
    protected boolean pressed;
    /**
     * Extra pixels that measure adds to the reported height; draw does not read it.
     */
    protected int offset = 0;
    protected boolean hovered;

    public CheckBox(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    @Override
    public void draw(GLPainter g) {
        String image = currentImagePath();
        SkinImage skin = RectMath.getInstance().getPatch(image);
        // The font index is taken from borderWidth, as in measure, so the text is measured with
        // the same font it is drawn with.
        g.setFontIndex(borderWidth);
        g.setColor(GLColor.WHITE);
        g.drawNinePatch(image, bounds);
        g.setColor(textColor);
        Size size = g.measureTextBox(label);
        g.drawText(label, bounds.x + skin.margin.left, bounds.getOffsetY(size.height + skin.margin.top));
    }

    @Override
    protected boolean handleEvent(Event event) {
        // When locked is set the box ignores all input and reports the event unhandled; drawing
        // also switches to the disabled images.
        if (locked) {
            return false;
        }
        if (event.type == Event.KEY_DOWN) {
            // Key code 32 toggles the box and still passes the event on to the superclass; other
            // keys only go to the superclass.
            switch (((KeyboardEvent) event).keyCode) {
                case 32:
                    setCheckedAndNotify(!checked);
                    return super.handleEvent(event);
                default:
                    return super.handleEvent(event);
            }
        }
        // A mouse down takes focus, records pressed and claims the event, but does not toggle;
        // toggling waits for the matching mouse up.
        if (event.type == Event.MOUSE_DOWN) {
            attach();
            select();
            if (cursor != null) {
                cursor.visit(this);
            }
            invalidateView();
            pressed = true;
            return true;
        }
        if (event.type == Event.MOUSE_UP) {
            // A mouse up with no earlier mouse down on this box is not claimed here and falls
            // through to the superclass at the end.
            if (pressed) {
                release();
                pressed = false;
                setCheckedAndNotify(!checked);
                return true;
            }
        } else {
            if (event.type == Event.MOUSE_ENTER) {
                hovered = true;
                setCursorType(1);
                return true;
            }
            if (event.type == Event.MOUSE_EXIT) {
                hovered = false;
                setCursorType(0);
                return true;
            }
        }
        return super.handleEvent(event);
    }

    /**
     * checked changes before listeners run, so an action listener reading isChecked sees the new
     * value.
     */
    private void setCheckedAndNotify(boolean newChecked) {
        checked = newChecked;
        fireAction(new ActionEvent(this));
        markNeedsLayout();
        invalidateView();
    }

    private String currentImagePath() {
        if (locked) {
            return checked ? checkedDisabledImage : uncheckedDisabledImage;
        }
        return checked ? checkedImage : uncheckedImage;
    }

    @Override
    public Size measure(Size available, GLPainter g) {
        g.setFontIndex(borderWidth);
        Size size = g.measureTextBox(label);
        SkinImage skin = RectMath.getInstance().getPatch(currentImagePath());
        // Example: if the margined text size is 70 by 20 and offset is 4, the result is 70 by 24.
        size = skin.addMarginToSize(size);
        return new Size(size.width, size.height + offset);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Stores the value only: unlike input toggles, it fires no action and requests no layout or
     * redraw.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUncheckedImage() {
        return uncheckedImage;
    }

    public void setUncheckedImage(String uncheckedImage) {
        this.uncheckedImage = uncheckedImage;
    }

    public String getCheckedImage() {
        return checkedImage;
    }

    public void setCheckedImage(String checkedImage) {
        this.checkedImage = checkedImage;
    }

    @Override
    public GLColor getBorderColor() {
        return textColor;
    }

    @Override
    public void setBorderColor(GLColor borderColor) {
        this.textColor = borderColor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    // switches to the legacy artwork; the flag is ignored
    public void useLegacyImages(boolean yes) {
        uncheckedImage = "artwork/checkbox_off_9.png";
        checkedImage = "artwork/checkbox_on_9.png";
    }
}
