/*
 * Editable text widget that holds its content as a String with a caret and a selection range, and
 * draws it over a nine-patch skin picked by lock, hover and focus state. Events reach handleEvent,
 * which routes key presses to handleKey and turns mouse presses and moves into drag fields that
 * layout() later converts into a selection. Every edit saves an UndoState snapshot first, then
 * calls notifyChanged to fire an ActionEvent and the TextFieldListener. Per-character pixel
 * positions are cached in charX and charY by computeLayout and are rebuilt only after
 * clearLayoutCache nulls them. Copy, cut and paste go through the AWT system clipboard.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class TextField extends ControlWidget {

    /**
     * Gap in pixels that layout() leaves between the caret and the right edge when it scrolls
     * right.
     */
    protected static final int TEXT_PADDING = 2;
    /**
     * Line separator that computeLayout, draw and computePreferredSize split lines on, and that
     * handleKey inserts for key code 10.
     */
    protected static final char NEWLINE = '\n';


    protected GLColor backgroundColor = new GLColor(0.0f, 0f, 0.7f);
    protected GLColor foregroundColor = new GLColor(1.0f, 1.0f, 1.0f);
    /**
     * Caret index between characters, from 0 to text.length(); updateSelection clamps it into that
     * range after arrow keys.
     */
    protected int caret;

    /**
     * Selection bounds as character indices; normalizeSelection keeps start no greater than end,
     * and equal values mean no selection.
     */
    protected int selectionStart;
    protected int selectionEnd;
    protected String text = "";
    /**
     * Horizontal content offset in pixels, subtracted from innerBounds.x when turning a character
     * index into a screen position.
     */
    protected int scrollX = 0;
    protected int scrollY = 0;
    /**
     * Cached x offset of each caret index within its line, with text.length() + 1 entries; null
     * means computeLayout must rebuild it.
     */
    protected int[] charX;
    /**
     * Cached y offset of each caret index, growing by one font height after each newline.
     */
    protected int[] charY;
    /**
     * Text area inside the skin margins, one font line high; set by layout() and needed by every
     * caret and hit-test calculation.
     */
    protected Rect innerBounds;
    /**
     * Caret position before the current key was handled, used by updateSelection to decide which
     * selection end moves.
     */
    protected int lastCursor;
    protected boolean readOnly;
    protected boolean dragging = false;
    /**
     * Mouse x positions at the current point and at the start of a drag; layout() maps both to
     * character indices.
     */
    protected int dragCurrent = 0;
    protected int dragOrigin = 0;
    /**
     * When set, typed characters and pasted text must be digits.
     */
    protected boolean filterInput;
    protected boolean password;
    protected boolean hovered;
    /**
     * Optional label drawn at the right edge inside the field.
     */
    protected String suffix;

    /**
     * The four skin paths are chosen once at construction by globalEnabled; getCurrentImage picks
     * one of them for each frame.
     */
    protected String normalImage =
            globalEnabled ? "artwork/ubntnew_text_normal_9.png" : "artwork/ubnt_text_normal.png";
    protected String focusedImage =
            globalEnabled ? "artwork/ubntnew_text_focused_9.png" : "artwork/ubnt_text_focused.png";
    protected String activeImage =
            globalEnabled ? "artwork/ubntnew_text_active_9.png" : "artwork/ubnt_text_active.png";
    protected String disabledImage =
            globalEnabled ? "artwork/ubntnew_text_disabled_9.png" : "artwork/ubnt_text_disabled.png";

    protected TextFieldListener listener;
    protected Stack<UndoState> undoStack;

    public void useTextImages() {
        normalImage = "artwork/ubnt_text_normal.png";
        focusedImage = "artwork/ubnt_text_focused.png";
        activeImage = "artwork/ubnt_text_active.png";
        disabledImage = "artwork/ubnt_text_disabled.png";
    }

    /**
     * The disabled state reuses the normal search box image.
     */
    public void useSearchBoxImages() {
        disabledImage = "artwork/ubntnew_searchbox_normal_9.png";
        normalImage = "artwork/ubntnew_searchbox_normal_9.png";
        focusedImage =   "artwork/ubntnew_searchbox_focused_9.png";
        activeImage =  "artwork/ubntnew_searchbox_active_9.png";
    }

    public TextField() {
        this.text = "";
    }

    public TextField(String text) {
        this.text = text;
    }

    /**
     * True for empty or whitespace-only text; isFloat and isInteger treat such text as valid.
     */
    public boolean isBlank() {
        return text.trim().length() == 0;
    }

    public boolean isFloat() {
        if (isBlank()) {
            return true;
        }
        try {
            Float.valueOf(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public boolean isInteger() {
        if (isBlank()) {
            return true;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public boolean isEmail() {
        Pattern p = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        return p.matcher(text).matches();
    }

    /**
     * Splits on dots and needs exactly four numeric parts, each 0 to 255; StringTokenizer skips
     * empty parts, so they are not counted.
     */
    public boolean isIpAddress() {
        int num = 0;
        StringTokenizer st = new StringTokenizer(text, ".");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            try {
                int i = Integer.parseInt(t);
                if (i < 0 || i > 0xff) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
            num++;
        }
        return num == 4;
    }

    public boolean isDate(final SimpleDateFormat fmt) {
        return parseDate(fmt) != null;
    }

    public Date parseDate(final SimpleDateFormat fmt) {
        try {
            return fmt.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public int toInt() {
        return Integer.parseInt(text);
    }

    /**
     * Any failure, not just a parse error, yields def.
     */
    public int toIntOrDefault(final int def) {
        try {
            return Integer.parseInt(text);
        } catch (Throwable t) {
            return def;
        }
    }

    /**
     * Wraps the parse failure in an unchecked exception, so callers can check isFloat first.
     */
    public float toFloat() {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }

    public void setListener(TextFieldListener listener) {
        this.listener = listener;
    }

    public void selectAll() {
        selectionStart = 0;
        selectionEnd = text.length();
        caret = selectionEnd;
    }

    /**
     * Caret goes to end, so a selection made here reads as if extended toward end.
     */
    public void setSelection(final int start, final int end) {
        this.selectionStart = start;
        this.selectionEnd = end;
        this.caret = end;
    }

    /**
     * Masks each character with one asterisk, so indices into the display text match indices into
     * text.
     */
    public String getDisplayText() {
        if (password) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i != text.length(); i++) {
                sb.append("*");
            }
            return sb.toString();
        } else {
            return text;
        }
    }

    /**
     * Fills charX and charY once per text change: charX[i] is the measured width of the display
     * text from the current line start up to index i, reset to 0 right after a newline, and
     * charY[i] adds a font height per newline. For "ab\nc": charX = [0, w(a), w(ab), 0, w(c)] and
     * charY = [0, 0, 0, h, h]. The font is set from borderWidth before measuring, matching draw
     * and layout.
     */
    public void computeLayout(final GLPainter mm) {
        if (charX == null) {
            charX = new int[text.length() + 1];
            charY = new int[text.length() + 1];
            int lineY = 0;
            int lineStart = 0;
            mm.setFontIndex(borderWidth);
            for (int i = 1; i < text.length() + 1; i++) {
                char ch = text.charAt(i - 1);
                String line = getDisplayText().substring(lineStart, i);
                charX[i] = mm.measureText(line);
                if (ch == NEWLINE) {
                    lineStart = i;
                    charX[i] = 0;
                    lineY += mm.getFontHeight();
                }
                charY[i] = lineY;
            }
        }
    }

    /**
     * getCharX and getCharY build the cache on first use, so index may range from 0 to
     * text.length().
     */
    public int getCharX(final int index, final GLPainter mm) {
        computeLayout(mm);
        return charX[index];
    }

    public int getCharY(final int index, final GLPainter mm) {
        computeLayout(mm);
        return charY[index];
    }

    public int getCursorX(int index, final GLPainter mm) {
        return innerBounds.x - scrollX + getCharX(index, mm);
    }

    /**
     * Converts a caret index to screen coordinates by adding the inner area origin and subtracting
     * the scroll offsets.
     */
    public Point getCharPoint(int index, final GLPainter mm) {
        return new Point(innerBounds.x - scrollX + getCharX(index, mm),
                innerBounds.y - scrollY + getCharY(index, mm));
    }

    /**
     * Hit-tests a screen x by converting it to content x and returning the first index whose left
     * edge lies to its right, or text.length() when none does. With charX = [0, 6, 12] and px = 8
     * the result is 2.
     */
    public int getCharIndexAt(final int x, final GLPainter mm) {
        int px = x - innerBounds.x + scrollX;
        computeLayout(mm);
        getCharX(0, mm);
        for (int i = 0; i != charX.length; i++) {
            if (px < charX[i]) {
                return i;
            }
        }
        return text.length();
    }

    protected void drawLine(final GLPainter mm, String text, int x, final int y, final int minWidth) {
        if (password) {
            int len = text.length();
            String s = "";
            for (int i = 0; i != len; i++) {
                s += "*";
            }
            text = s;
        }
        int offsetY = 2;


        if (text.length() == 0) {
            return;
        }
        // For a negative x, finds the shortest prefix whose width reaches x = 0 and draws the rest
        // from there; with x = -12 and prefix widths 5, 10, 15 it draws from the fourth character
        // at x = 3. With one-character text the loop never runs and the initial width of 5 is
        // used.
        if (x < 0) {
            // skip the leading characters that are scrolled out to the left
            int prefixLen = 1;
            int prefixWidth = 5;
            while (prefixLen < text.length()) {
                prefixWidth = mm.measureText(text.substring(0, prefixLen));
                if (x + prefixWidth >= 0) {
                    break;
                }
                prefixLen++;
            }

            mm.drawTextCenteredY(text.substring(prefixLen), x + prefixWidth, y - offsetY,
                    minWidth);
        } else {
            mm.drawTextCenteredY(text, x, y - offsetY, minWidth);
        }
    }

    /**
     * Priority is locked, then hovered, then focused, then normal.
     */
    public String getCurrentImage() {
        if (locked) {
            return disabledImage;
        } else if (hovered) {
            return activeImage;
        } else {
            return isSelectedWidget() ? focusedImage : normalImage;
        }
    }

    /**
     * Draws the display text from start for len characters at the caret position of start, in
     * borderColor.
     */
    private void drawSelection(final GLPainter mm, final int start, final int len) {
        String selection = getDisplayText().substring(start, start + len);
        Point startPoint = getCharPoint(start, mm);
        mm.setColor(borderColor);
        mm.drawText(selection, startPoint.x, startPoint.y);
    }

    /**
     * Draws a two-pixel-wide vertical bar one font height tall at the caret, in XOR mode so it
     * stays visible on any background.
     */
    public void drawCursor(final GLPainter mm) {
        int tx = innerBounds.x - scrollX + getCharX(caret, mm);
        int ty = innerBounds.y - scrollY + getCharY(caret, mm);
        mm.enableXor();
        mm.setColor(GLColor.WHITE);
        int y = ty + mm.getFontHeight() - 1;
        mm.drawLineHalfPixel(tx, ty, tx, y);
        mm.drawLineHalfPixel(tx + 1, ty, tx + 1, y);
        mm.disableXor();
    }

    @Override
    public void draw(final GLPainter mm) {
        if (needsLayout) {
            layout(mm);
        }
        mm.setFontIndex(borderWidth);
        // An unfocused field keeps no visible selection, collapsing it onto the caret.
        if (!isSelectedWidget()) {
            if (selectionStart != selectionEnd) {
                selectionStart = selectionEnd = caret;
            }
        }


        String imagePath = getCurrentImage();
        SkinImage ninePatch = RectMath.getInstance().getPatch(imagePath);
        mm.setColor(GLColor.WHITE);
        mm.drawNinePatch(imagePath, bounds);
        Rect oldClip = mm.getClipRect();

        // The suffix is right-aligned 4 pixels from the edge and centered vertically.
        if (suffix != null) {
            mm.setColor(GLColor.WHITE);
            Size sz = mm.measureLabel(suffix);
            mm.drawLabel(suffix,
                    bounds.getRight() - (sz.width + 4),
                    bounds.y + (bounds.height - sz.height) / 2 + 1);
        }

        mm.setColor(borderColor);

        int lineStart = 0;
        int i = lineStart;
        // Walks the text line by line and draws each line at the position from computeLayout; the
        // newline itself is skipped and not drawn.
        while (i != text.length()) {
            lineStart = i;
            while (i != text.length() && text.charAt(i) != '\n') {
                i += 1;
            }
            drawSelection(mm, lineStart, i - lineStart);
            if (i != text.length() && text.charAt(i) == '\n') {
                i += 1;
            }
        }

        if (isSelectedWidget() && !locked) {
            drawCursor(mm);
        }
        // Restores the clip saved before drawing, when one was set.
        if (oldClip != null) {
            mm.restoreClip(oldClip);
        }
    }

    /**
     * Backward skips spaces then non-spaces to the start of the previous word; forward skips
     * non-spaces then spaces to the start of the next word. For "foo  bar", backward from 8 gives
     * 5 and forward from 0 gives 5.
     */
    public int findWordBoundary(int index, final boolean backward) {
        if (backward) {
            if (index == 0) {
                return index;
            }
            while (index - 1 >= 0 && text.charAt(index - 1) == ' ') {
                index -= 1;
            }
            while (index - 1 >= 0 && text.charAt(index - 1) != ' ') {
                index -= 1;
            }
            return index;
        } else {
            while (index < text.length() && text.charAt(index) != ' ') {
                index += 1;
            }
            while (index < text.length() && text.charAt(index) == ' ') {
                index += 1;
            }
            return index;
        }
    }

    /**
     * Relies on a normalized selection; removes its characters, moves the caret to where it began
     * and clears the range.
     */
    public boolean deleteSelection() {
        if (!hasSelection()) {
            return false;
        }
        caret = selectionStart;
        text = text.substring(0, selectionStart) + text.substring(selectionEnd);
        selectionStart = 0;
        selectionEnd = 0;
        return true;
    }

    /**
     * Clamps the caret first, since arrow keys may have moved it outside the text. Without shift
     * the selection is dropped; with shift the range is anchored at the old caret or the end at
     * the old caret moves. From caret 3 with no selection, shift plus right gives 3..4; shift plus
     * left then moves the end back and the range is empty again.
     */
    protected void updateSelection(KeyboardEvent k, final int lastCursor) {
        if (caret < 0) {
            caret = 0;
        } else if (caret > text.length()) {
            caret = text.length();
        }
        if (!k.shiftDown) {
            selectionStart = 0;
            selectionEnd = 0;
            return;
        }
        if (!hasSelection()) {
            selectionStart = lastCursor;
            selectionEnd = caret;
        } else if (lastCursor == selectionStart) {
            selectionStart = caret;
        } else {
            selectionEnd = caret;
        }
        normalizeSelection();
    }

    public void clearSelection() {
        setSelection(0, 0);
    }

    /**
     * A filter that accepts the key consumes it before any built-in handling. Ctrl with codes 67,
     * 88, 86, 90 and 65 runs copy, cut, paste, undo and select all, and code 155 copies with ctrl
     * or pastes with shift. Every branch returns true and ends by refreshing layout and view.
     */
    public boolean handleKey(KeyboardEvent k) {
        lastCursor = caret;

        String oldText = text;
        //key processing
        if (filter != null) {
            if (filter.accept(this, k)) {
                return true;
            }
        }

        switch (k.keyCode) {
            default:
                if (k.keyCode == 67 && k.ctrlDown) {
                    copy();
                } else if (k.keyCode == 88 && k.ctrlDown && !locked) {
                    cut();
                } else if (k.keyCode == 86 && k.ctrlDown && !locked) {
                    paste();
                } else if (k.keyCode == 90 && k.ctrlDown && canUndo() && !locked) {
                    undo();
                } else if (k.keyCode == 65 && k.ctrlDown) {
                    selectAll();
                } else if (k.keyCode == 155 && k.ctrlDown) {
                    copy();
                } else if (k.keyCode == 155 && k.shiftDown) {
                    paste();
                } else if ((isTextChar(k.keyChar) || k.keyCode == 10)
                        && !locked
                        && (!filterInput || isDigit(k.keyChar))) {
                    pushUndo();
                    if (hasSelection()) {
                        deleteSelection();
                    }
                    if (k.keyCode == 10) {
                        text = text.substring(0, caret) + NEWLINE + text.substring(caret);
                    } else {
                        text = text.substring(0, caret) + k.keyChar
                                + text.substring(caret);
                    }
                    caret += 1;
                    notifyChanged();
                }
                break;
            // Removes the character after the caret, or the selection; the caret stays put.
            case 127:
                if (locked) {
                    break;
                }
                pushUndo();
                if (hasSelection()) {
                    deleteSelection();
                } else if (caret != text.length()) {
                    text = text.substring(0, caret) + text.substring(caret + 1);
                }
                notifyChanged();
                break;
            // Removes the character before the caret, or the selection, and moves the caret back
            // one.
            case 8:
                if (locked) {
                    break;
                }
                pushUndo();
                if (hasSelection()) {
                    deleteSelection();
                } else if (caret != 0) {
                    text = text.substring(0, caret - 1) + text.substring(caret);
                    caret -= 1;
                }
                notifyChanged();
                break;
            // Codes 36 and 35 move the caret to the text start or end, extending the selection
            // when shift is held.
            case 36:
                caret = 0;
                updateSelection(k, lastCursor);
                break;
            case 35:
                caret = text.length();
                updateSelection(k, lastCursor);
                break;
            // Codes 37 and 39 move one character, or one word with ctrl; out-of-range results are
            // clamped in updateSelection.
            case 37:
                if (k.ctrlDown) {
                    caret = findWordBoundary(caret, true);
                } else {
                    caret -= 1;
                }
                updateSelection(k, lastCursor);
                break;
            case 39:
                if (k.ctrlDown) {
                    caret = findWordBoundary(caret, false);
                } else {
                    caret += 1;
                }
                updateSelection(k, lastCursor);
                break;
        }
        invalidateLayout();
        invalidateView();

        return true;
    }

    /**
     * Fires the widget's ActionEvent first, then the text listener when one is set.
     */
    protected void notifyChanged() {
        fireAction(new ActionEvent(this));
        if (listener != null) {
            listener.onTextChanged(this);
        }

    }

    /**
     * Skipped for password fields, so masked text never reaches the clipboard.
     */
    public void cut() {
        if (password || isLocked()) {
            return;
        }
        pushUndo();
        copy();
        deleteSelection();
        notifyChanged();
    }

    public void copy() {
        logDebug("copying ...");
        if (!hasSelection()) {
            return;
        }
        if (password) {
            return;
        }
        Toolkit.getDefaultToolkit()
                .getSystemClipboard()
                .setContents(new StringSelection(getSelectedText()), null);
    }

    /**
     * Snapshots caret, text and selection, and drops the layout cache since the text is about to
     * change. The stack is created on first use.
     */
    protected void pushUndo() {
        if (undoStack == null) {
            undoStack = new Stack<UndoState>();
        }
        UndoState undo = new UndoState();
        undo.cursor = caret;
        undo.text = text;
        undo.selectionStart = selectionStart;
        undo.selectionEnd = selectionEnd;
        undoStack.push(undo);
        clearLayoutCache();
    }

    private void clearLayoutCache() {
        charX = null;
        charY = null;
    }

    /**
     * Restores the latest snapshot; does nothing on an empty or absent stack.
     */
    protected void popUndo() {
        if (undoStack == null || undoStack.isEmpty()) {
            return;
        }
        UndoState undo = undoStack.pop();
        text = undo.text;
        caret = undo.cursor;
        selectionStart = undo.selectionStart;
        selectionEnd = undo.selectionEnd;
        clearLayoutCache();
    }

    public void undo() {
        if (locked) {
            return;
        }
        popUndo();
        notifyChanged();
    }

    public boolean canUndo() {
        return (undoStack != null) && !undoStack.isEmpty() && !locked;
    }

    /**
     * Replaces the selection with the clipboard string at the caret. If reading the clipboard
     * fails the method returns after the snapshot and selection removal have already happened.
     * With filterInput, any non-digit character restores the snapshot, undoing the whole paste.
     */
    public void paste() {
        logDebug("pasting...");
        if (locked) {
            return;
        }
        pushUndo();
        deleteSelection();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        String result = null;
        String clipboardContent = null;
        try {
            clipboardContent = (String) contents.getTransferData(DataFlavor.stringFlavor);
            text = text.substring(0, caret) + clipboardContent + text.substring(caret);
            caret += clipboardContent.length();
        } catch (Throwable t) {
            return;
        }

        if (filterInput) {
            for (int i = 0; i != clipboardContent.length(); i++) {
                char ch = clipboardContent.charAt(i);
                if (!isDigit(ch)) {
                    popUndo();
                    return;
                }
            }
        }

        if (hasSelection()) {
            deleteSelection();
        }

        notifyChanged();
    }

    protected void normalizeSelection() {
        if (selectionStart > selectionEnd) {
            int tmp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = tmp;
        }
    }

    @Override
    protected boolean handleEvent(Event event) {
        switch (event.type) {
            case Event.KEY_DOWN:
                handleKey((KeyboardEvent) event);
                return true;
            case Event.MOUSE_DOWN:
                TouchEvent mev = (TouchEvent) event;
                // Mouse down focuses the field; a read-only field selects all instead of starting
                // a drag.
                select();
                if (cursor != null) {
                    cursor.visit(this);
                }
                if (readOnly) {
                    selectAll();
                    return true;
                }
                // Origin and current x start equal, so the first layout gives an empty selection
                // at the click point; attach() here is paired with release() on mouse up.
                dragOrigin = mev.mouseX;
                dragCurrent = mev.mouseX;
                dragging = true;
                markNeedsLayout();
                invalidateView();
                attach();
                return true;
            case Event.MOUSE_MOVE:
                // Moves only record the x; layout() recomputes the selection from it.
                if (dragging) {
                    TouchEvent mev2 = (TouchEvent) event;
                    dragCurrent = mev2.mouseX;
                    markNeedsLayout();
                    invalidateView();
                }
                return true;
            case Event.MOUSE_UP:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            case Event.MOUSE_DOUBLE_CLICK:
                selectAll();
                invalidateView();
                return true;
            case Event.MOUSE_ENTER:
                hovered = true;
                setCursorType(5);
                invalidateView();
                return true;
            case Event.MOUSE_EXIT:
                setCursorType(0);
                hovered = false;
                invalidateView();
                return true;
        }
        return true;
    }

    public String getSelectedText() {
        return text.substring(selectionStart, selectionEnd);
    }

    public boolean hasSelection() {
        return selectionStart != selectionEnd;
    }

    /**
     * Width is the widest line and height is one font line per line, plus the skin margins; a
     * nonzero offsetX or offsetY replaces the computed value. Empty text gives only the margins.
     */
    protected Size computePreferredSize(final GLPainter mm) {
        String imagePath = getCurrentImage();
        SkinImage ninePatch = RectMath.getInstance().getPatch(imagePath);
        int width = 0;
        int height = 0;

        mm.setFontIndex(borderWidth);

        int index = 0;
        while (index != text.length()) {
            int lineStart = index;
            while (index != text.length() && text.charAt(index) != '\n') {
                index += 1;
            }
            width = Math.max(mm.measureTextBox(text.substring(lineStart, index)).width, width);
            height += mm.getFontHeight();
            if (index != text.length() && text.charAt(index) == '\n') {
                index += 1;
            }
        }


        int ow = offsetX;
        if (ow == 0) {
            ow = width + ninePatch.margin.getHorizontal();
        }
        int oh = offsetY;
        if (oh == 0) {
            oh = height + ninePatch.margin.getVertical();
        }
        return new Size(ow, oh);
    }

    /**
     * Only inside a ScrollPane is the cached size dropped and the pane re-laid out.
     */
    public void invalidateLayout() {
        if (parent instanceof ScrollPane) {
            minSize = null;
            ((ScrollPane) parent).markNeedsLayout();
        }
    }

    @Override
    public Size measure(final Size available, final GLPainter mm) {
        if (minSize == null) {
            minSize = computePreferredSize(mm);
        }
        return minSize;
    }

    @Override
    public void layout(final GLPainter mm) {
        String imagePath = getCurrentImage();
        SkinImage ninePatch = RectMath.getInstance().getPatch(imagePath);


        if (bounds == null) {
            logDebug("ooops");
        }
        // The inner area is the bounds inset by the skin margins, one font line high and moved
        // down one pixel.
        innerBounds = bounds.inset(ninePatch.margin);
        mm.setFontIndex(borderWidth);
        int h = mm.getFontHeight();
        innerBounds.height = h;
        innerBounds.y += 1;


        // Scrolls just enough to keep the caret visible. Left of the area, the caret goes to the
        // left edge; right of it, TEXT_PADDING to the left of the right edge. With x = 10, right =
        // 110, caret offset 150 and scrollX 0, the caret is at 160, so scrollX becomes 52 and the
        // caret lands at 108.
        int cursorX = getCursorX(caret, mm);
        if (cursorX < innerBounds.x || cursorX >= innerBounds.getRight()) {
            if (cursorX < innerBounds.x) {
                scrollX = getCharX(caret, mm);
            } else if (cursorX >= innerBounds.getRight()) {
                int right = innerBounds.getRight();
                scrollX = getCharX(caret, mm) + innerBounds.x + TEXT_PADDING - right;
            }
        }

        // While dragging, the selection runs from the press point to the current mouse x, with the
        // caret at the moving end.
        if (dragging) {
            selectionStart = getCharIndexAt(dragOrigin, mm);
            selectionEnd = getCharIndexAt(dragCurrent, mm);
            caret = selectionEnd;
            normalizeSelection();
        }

        needsLayout = false;
    }

    public String getText() {
        return text;
    }

    /**
     * Sets the text as is, without touching caret, selection or layout cache.
     */
    public void setText(final String s) {
        text = s;

    }

    /**
     * Null becomes empty; the caret moves to the end, with the selection, scroll and layout cache
     * reset.
     */
    public void replaceText(String text) {
        if (text == null) {
            text = "";
        }
        clearLayoutCache();
        selectionStart = 0;
        selectionEnd = 0;
        caret = text.length();
        scrollX = 0;
        this.text = text;
    }

    public GLColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(GLColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public GLColor getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(GLColor textColor) {
        this.foregroundColor = textColor;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Keeps a local flag for handleEvent as well as passing it to the superclass.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        super.setReadOnly(readOnly);
    }

    public boolean isFilterInput() {
        return filterInput;
    }

    public void setFilterInput(boolean filterInput) {
        this.filterInput = filterInput;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public void setFocusedImage(String focusedImage) {
        this.focusedImage = focusedImage;
    }

    public void setActiveImage(String activeImage) {
        this.activeImage = activeImage;
    }
}
