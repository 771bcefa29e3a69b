/*
 * A drop-down selector that keeps a list of ListEntry items and one selected entry, and draws a
 * button face with the selected label or placeholder and a pin image. Keyboard input steps the
 * selection or toggles the popup, and a click toggles the popup. openPopup builds a DropDownList
 * from the labels in item order, and ComboPopupListener maps chosen indices back into items and
 * clears popup. measure computes its size once and caches it in minSize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ListWidget
        extends ControlWidget {

    protected static final int itemPadding = 12;
    /**
     * Space between the pin image and the right edge; measure adds it to the width as well.
     */
    private static final int boxPadding = 12;
    /**
     * Added to the measured width and cut from the width of the rectangle the popup opens against.
     */
    public static final int arrowAreaWidth = 24;
    /**
     * Height used by measure when borderWidth is 2 and offsetY is 0.
     */
    public static final int fixedHeight = 26;
    protected List<ListEntry> items = new ArrayList<ListEntry>();
    protected ListEntry selected;
    protected String placeholder;
    protected Rect textBounds;
    protected Rect buttonBounds;
    protected String normalImage = globalEnabled ? "artwork/ubntnew_button_normal_9.png" : "artwork/ubnt_button_normal_9.png";
    protected String disabledImage = globalEnabled ? "artwork/ubntnew_button_disabled_9.png" : "artwork/ubnt_button_disabled_9.png";
    protected String hoverImage = globalEnabled ? "artwork/ubntnew_button_hi_9.png" : "artwork/ubnt_button_hi_9.png";
    protected String pinImage = globalEnabled ? "artwork/ubntnew_combo_pin.png" : "artwork/ubnt_combo_pin.png";
    protected GLColor textColor = globalEnabled ? GLColor.DARK_GRAY : GLColor.BLACK;
    protected GLColor shadowColor = GLColor.WHITE;
    protected boolean pressed;
    protected boolean armed;
    protected boolean hovered;
    protected int popupWidth = 400;
    /**
     * -1 means no cap on the measured width.
     */
    protected int maxWidth = -1;
    /**
     * Non-null while a popup is open; closePopup and the popup listener set it back to null.
     */
    protected DropDownList popup;

    public ListWidget() {
    }

    public ListWidget(String[] items) {
        for (String it : items) {
            this.items.add(new ListEntry(it, it));
        }
    }

    @Override
    public boolean isModal() {
        return true;
    }

    public void addItem(String label, Object value) {
        items.add(new ListEntry(label, value));
    }



    public ListWidget(String[] items, String selected) {
        for (String it : items) {
            ListEntry model = new ListEntry(it, it);
            this.items.add(model);
            // selected is compared by value; with duplicate strings the last match wins, and a
            // null selected string matches nothing.
            if (model.value.equals(selected)) {
                this.selected = model;
            }
        }
    }

    public ListWidget(String[] labels, Object[] values) {
        setItemsFromArrays(labels, values);
    }

    public ListWidget(Collection labels, Collection values) {
        setItemsFromPairs(labels, values);
    }

    public ListWidget(Collection c) {
        setItemsFromCollection(c);
    }

    public ListWidget(List<Item> items) {
        setItemsFromEntries(items);
    }

    /**
     * values needs at least as many entries as labels or the index runs past its end; extra values
     * are ignored.
     */
    public void setItemsFromArrays(String[] labels, Object[] values) {
        items.clear();
        int i = 0;
        for (String l : labels) {
            items.add(new ListEntry(l, values[i++]));
        }
    }

    /**
     * Unlike the other setters this appends without clearing, and values must be at least as long
     * as labels.
     */
    public void setItemsFromPairs(Collection labels, Collection values) {
        Iterator it1 = labels.iterator();
        Iterator it2 = values.iterator();
        while (it1.hasNext()) {
            // Each element of labels must be a String or the cast throws.
            items.add(new ListEntry((String) it1.next(), it2.next()));
        }
    }

    /**
     * Copies names and values into parallel arrays and hands them to setItemsFromArrays, which
     * clears the list first.
     */
    public void setItemsFromEntries(List<Item> items) {
        String[] labels = new String[items.size()];
        Object[] values = new Object[items.size()];
        int i = 0;
        for (Item it : items) {
            labels[i] = it.getName();
            values[i] = it.getValue();
            i++;
        }
        setItemsFromArrays(labels, values);
    }

    public void setItemsFromCollection(Collection c) {
        items.clear();
        for (Object it : c) {
            // The label is the element's toString, so a null element throws here.
            items.add(new ListEntry(it.toString(), it));
        }
    }

    public void setItemsFromArray(Object[] array) {
        items.clear();
        for (Object o : array) {
            items.add(new ListEntry(o.toString(), o));
        }
    }

    public boolean hasSelectedItem() {
        return selected != null;
    }

    public boolean hasSelection() {
        return selected != null;
    }

    @Override
    public Size measure(Size constraint, GLPainter graphics) {
        // The size is worked out once; while minSize stays set, later calls return the same
        // object, so changing items or labels does not resize the box by itself.
        if (minSize == null) {
            graphics.setFontIndex(borderWidth);
            Size size = graphics.measureTextBox(getWidestLabel());
            minSize = size.withPadding(margin);
            Size imageSize = graphics.measureLabel(pinImage);
            // Example: a 90-pixel padded text box and a 10-pixel pin give 90 + 10 + 12 + 24 = 136.
            minSize.width += imageSize.width + boxPadding + arrowAreaWidth;
            // A non-zero offsetY replaces the height outright; otherwise borderWidth 2 fixes it at
            // 26, and any other value takes the taller of text and pin.
            if (offsetY != 0) {
                minSize.height = offsetY;
            } else if (borderWidth == 2) {
                minSize.height = fixedHeight;
            } else {
                minSize.height = Math.max(minSize.height, imageSize.height);
            }
            // A non-zero offsetX replaces the width outright and bypasses maxWidth; with maxWidth
            // 120 the 136 above becomes 120.
            if (offsetX != 0) {
                minSize.width = offsetX;
            } else {
                if (maxWidth != -1) {
                    minSize.width = Math.min(maxWidth, minSize.width);
                }
            }
        }
        return minSize;
    }

    @Override
    public void layout(GLPainter g) {
        // With no bounds, the items and selection are logged for diagnosis.
        if (bounds == null) {
            logDebug("oops.....");
            for (ListEntry it : items) {
                logDebug("item " + it);
            }
            logDebug("selected " + selected);
        }
        // textBounds, the area draw clips to and centres text in, is the bounds inset by margin.
        textBounds = bounds.inset(margin);
        needsLayout = false;
    }

    @Override
    public boolean handleEvent(Event event) {
        if (locked) {
            return false;
        }
        // Every event other than those cut off by locked is reported handled, even unknown ones.
        switch (event.type) {
            case 10:
                KeyboardEvent e = (KeyboardEvent) event;
                // A filter that accepts the key consumes it before any key handling here.
                if (filter != null) {
                    if (filter.accept(this, e)) {
                        return true;
                    }
                }
                switch (e.keyCode) {
                    // Key code 32 toggles the popup; 38 steps back and 40 steps forward, and both
                    // fire an action even at an end of the list where the selection does not move.
                    case 32:
                        if (!isPopupOpen()) {
                            openPopup();
                        } else {
                            closePopup();
                        }
                        break;
                    case 38:
                        moveSelection(true);
                        fireAction(new ActionEvent(this));
                        break;
                    case 40:
                        moveSelection(false);
                        fireAction(new ActionEvent(this));
                        break;
                    default:
                        break;
                }
                break;
            // Type 20 arms and presses the box, takes focus and redraws; type 22 opens or closes
            // the popup only if armed, so it needs a type 20 first.
            case 20:
                armed = true;
                pressed = true;
                attach();
                select();
                if (cursor != null) {
                    cursor.visit(this);
                }
                invalidateView();
                break;
            case 22:
                if (armed) {
                    armed = false;
                    pressed = false;
                    if (isPopupOpen()) {
                        closePopup();
                    } else {
                        openPopup();
                    }
                    release();
                    invalidateView();
                }
                break;
            case 27:
                setCursorType(1);
                break;
            case 28:
                setCursorType(0);
                break;
            default:
                break;
        }
        return true;
    }

    public void moveSelection(boolean back) {
        // With nothing selected, either direction picks the first item, which needs at least one
        // item. Example: with three items and index 2 selected, forward stays put and back moves
        // to index 1.
        if (selected == null) {
            selected = items.get(0);
        } else {
            int index = items.indexOf(selected);
            if (back && index == 0) {
                return;
            }
            if (!back && index == items.size() - 1) {
                return;
            }
            selected = items.get(index + (back ? -1 : 1));
        }
        invalidateView();
    }

    public boolean isPopupOpen() {
        return popup != null;
    }

    public void closePopup() {
        popup = null;
        showBalloon(null);
    }

    public void openPopup() {
        // An open popup is left as it is rather than replaced.
        if (popup != null) {
            return;
        }
        // The popup gets the labels in item order, so its indices line up with items; with nothing
        // selected, indexOf passes -1.
        popup = new DropDownList(getItemLabels(), items.indexOf(selected));
        popup.setMaxHeight(popupWidth);
        popup.setSelectionListener(new ComboPopupListener(this));
        // The popup is anchored to the box minus the arrow area at the right.
        popup.open(new Rect(bounds.x, bounds.y, bounds.width - arrowAreaWidth, bounds.height), getRoot());
    }


    protected List<String> getItemLabels() {
        List<String> l = new ArrayList<String>();
        for (ListEntry it : items) {
            l.add(it.label);
        }
        return l;
    }

    @Override
    public void draw(GLPainter graphics) {
        if (needsLayout) {
            layout(graphics);
        }
        graphics.setColor(GLColor.WHITE);
        // Disabled image when locked, hover image when hovered or selected, normal otherwise.
        graphics.drawNinePatch(locked ? disabledImage : (!hovered && !isSelectedWidget() ? normalImage : hoverImage), bounds);
        Size imageSize = graphics.measureLabel(pinImage);
        // The pin is right-aligned, with its right edge boxPadding pixels in from the box's right
        // edge.
        int pinX = bounds.getRight() - (imageSize.width + boxPadding);
        int pinY = bounds.getOffsetY(imageSize.height);
        graphics.drawLabel(pinImage, pinX, pinY);
        Rect clip = graphics.getClipRect();
        // Text is clipped to textBounds made 3 pixels taller.
        graphics.intersectClip(new Rect(textBounds.x, textBounds.y, textBounds.width, textBounds.height + 3));
        graphics.setFontIndex(borderWidth);
        // The shadow is drawn one pixel right and down from the text; both drop to half alpha when
        // locked.
        graphics.setColor(shadowColor);
        if (locked) {
            graphics.setColorRgba(shadowColor.red, shadowColor.green, shadowColor.blue, 0.5f);
        }
        graphics.drawTextCenteredY(getSelectedText(), textBounds.x + itemPadding + 1, textBounds.y - 2, textBounds.height);
        graphics.setColor(textColor);
        if (locked) {
            graphics.setColorRgba(textColor.red, textColor.green, textColor.blue, 0.5f);
        }
        graphics.drawTextCenteredY(getSelectedText(), textBounds.x + itemPadding, textBounds.y - 3, textBounds.height);
        // The previous clip is restored only when there was one.
        if (clip != null) {
            graphics.restoreClip(clip);
        }
    }

    protected String getWidestLabel() {
        // Widest means longest in characters, not in measured pixels; it starts from the current
        // text, which is never null, and skips null labels.
        String widest = getSelectedText();
        for (ListEntry it : items) {
            if (it.label != null && it.label.length() > widest.length()) {
                widest = it.label;
            }
        }
        return widest;
    }

    protected String getSelectedText() {
        // A selected entry with a null label shows an empty string, not the placeholder.
        String text = selected != null ? selected.label : placeholder;
        if (text == null) {
            text = "";
        }
        return text;
    }

    public ListWidget selectByLabel(String label) {
        // The first matching label wins; when none matches, the selection is kept, unlike
        // selectByValue, which clears it.
        for (ListEntry i : items) {
            if (i.label.equals(label)) {
                selected = i;
                break;
            }
        }
        return this;
    }

    public ListWidget selectByValue(Object value) {
        // A null value or one matching no entry clears the selection; matching uses the given
        // value's equals.
        if (value != null) {
            boolean found = false;
            for (ListEntry i : items) {
                if (value.equals(i.value)) {
                    selected = i;
                    found = true;
                    break;
                }
            }
            if (!found) {
                selected = null;
            }
        } else {
            selected = null;
        }
        return this;
    }

    public List<ListEntry> getItems() {
        return items;
    }

    public void setItemList(List<ListEntry> items) {
        this.items = items;
    }

    public ListEntry getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(ListEntry selected) {
        this.selected = selected;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getSelectedInteger() {
        // Throws ClassCastException when the selected value is not an Integer.
        return selected != null ?  (Integer) selected.value : null;
    }

    public Boolean getSelectedBoolean() {
        return selected != null ?  (Boolean) selected.value : null;
    }

    public <T> T getSelectedValue() {
        // The cast to T is unchecked, so a wrong type only fails where the caller uses the result.
        return (T) (selected != null ? selected.value : null);
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
