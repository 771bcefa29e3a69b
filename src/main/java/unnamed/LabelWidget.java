/*
 * Editable text field built on a cached table of prefix widths, charOffsets, which caret drawing,
 * hit testing and horizontal scrolling all read. Keys go through handleKey, which snapshots state
 * with pushUndo before each edit and reports changes through fireChange. Press and drag record
 * pointer x positions, which layout turns into a selection with getIndexAt. layout must run before
 * draw uses innerBounds and scrollOffset, and draw calls it while needsLayout is set. The nested
 * Titled container draws a gradient title bar over its children.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Single-line text box with caret, selection, clipboard, undo and optional digit-only or masked
 * input; text, caret and the selection indices are character offsets into text.
 */
public class LabelWidget extends ControlWidget {

	protected static final int PADDING = 2;

	protected GLColor selectionColor = new GLColor(0.0f, 0.0f, 0.7f);
	protected GLColor selectedTextColor = new GLColor(1.0f, 1.0f, 1.0f);

	/**
	 * Caret index, 0 to text.length(); handleKey can move it out of range, and updateSelection
	 * clamps it back.
	 */
	protected int caret;
	/**
	 * Half-open range [selectionStart, selectionEnd) of selected characters; equal values mean no
	 * selection, and normalizeSelection keeps start before end.
	 */
	protected int selectionStart, selectionEnd;
	protected String text = "";

	/**
	 * Pixels the text is shifted left so the caret stays inside innerBounds; layout updates it.
	 */
	protected int scrollOffset = 0;
	/**
	 * charOffsets[i] is the pixel width of the first i display characters, so entry 0 is 0; it is
	 * rebuilt lazily after being set to null.
	 */
	protected int charOffsets[];

	/**
	 * Text area inside the nine-patch margins, one font height tall; set by layout.
	 */
	protected Rect innerBounds;
	/**
	 * Caret position before the current key, used as the anchor for shift selection.
	 */
	protected int lastCursor;
	protected boolean selectAllOnFocus;
	/**
	 * While composing, composeStart and composeEnd hold pointer x positions in pixels, not
	 * character indices.
	 */
	protected boolean composing = false;
	protected int composeEnd = 0;
	protected int composeStart = 0;
	/**
	 * When set, typed and pasted input must be digits.
	 */
	protected boolean restricted;
	protected boolean masked;
	protected boolean pressed;

	protected String suffix;

	/**
	 * These four paths are picked from globalEnabled as the instance is created.
	 */
	protected String normalImage = globalEnabled ? "artwork/ubntnew_text_normal_9.png"
			: "artwork/ubnt_text_normal.png";
	protected String focusedImage = globalEnabled ? "artwork/ubntnew_text_focused_9.png"
			: "artwork/ubnt_text_focused.png";
	protected String activeImage = globalEnabled ? "artwork/ubntnew_text_active_9.png"
			: "artwork/ubnt_text_active.png";
	protected String disabledImage = globalEnabled ? "artwork/ubntnew_text_disabled_9.png"
			: "artwork/ubnt_text_disabled.png";

	protected TextBoxListener listener;

	/**
	 * Created on the first pushUndo; it grows without limit.
	 */
	protected Stack<LabelUndoState> undoStack;

	protected static final int MAX_PASTE_LENGTH = 10000;

	/** Most characters the text may hold; 0 means no limit. */
	protected int maxLength;

	public void useTextImages() {
		normalImage = "artwork/ubnt_text_normal.png";
		focusedImage = "artwork/ubnt_text_focused.png";
		activeImage = "artwork/ubnt_text_active.png";
		disabledImage = "artwork/ubnt_text_disabled.png";
	}

	public void useSearchBoxImages() {
		disabledImage = "artwork/ubntnew_searchbox_normal_9.png";
		normalImage = "artwork/ubntnew_searchbox_normal_9.png";
		focusedImage = "artwork/ubntnew_searchbox_focused_9.png";
		activeImage = "artwork/ubntnew_searchbox_active_9.png";
	}

	/**
	 * A null text keeps the empty string; otherwise the caret starts at the end.
	 */
	public LabelWidget(String text) {
		if (text != null) {
			this.text = text;
			caret = text.length();
		}
	}

	/**
	 * Unlike the String constructor, this one leaves the caret at 0.
	 */
	public LabelWidget(int value) {
		this.text = "" + value;
	}

	public LabelWidget() {
		this.text = "";
	}

	public boolean isBlank() {
		return text.trim().length() == 0;
	}

	/**
	 * Blank text counts as a valid number here and in isInteger.
	 */
	public boolean isFloat() {
		if (isBlank())
			return true;
		try {
			Float.valueOf(text);
			return true;
		}
		catch (NumberFormatException ex) {
			return false;
		}
	}
	
	public boolean isInteger() {
		if (isBlank())
			return true;
		try {
			Integer.parseInt(text);
			return true;
		}
		catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * The whole text must match: something, an @, something, a dot, then only ASCII letters to the
	 * end.
	 */
	public boolean isEmail() {
		return Pattern.compile(".+@.+\\.[a-zA-Z]+").matcher(text).matches(); 
	}

	/**
	 * Counts dot-separated tokens; any token that is not an integer or lies outside 0 to 255
	 * fails, and the count must be exactly four.
	 */
	public boolean isIpAddress() {
		int count = 0;
		StringTokenizer tokenizer = new StringTokenizer(text, ".");
		while (tokenizer.hasMoreTokens()) {
			String s = tokenizer.nextToken();
			try {
				int n = Integer.parseInt(s);
				if (n < 0 || n > 255)
					return false;
			}
			catch (java.lang.NumberFormatException ex) {
				return false;
			}
			count++;
		}
		return count == 4;
	}
	
	public boolean isDate(SimpleDateFormat format) {
		return parseDate(format) != null;
	}
	
	/**
	 * DateFormat.parse reads from the start of the text and may ignore trailing characters; a
	 * parse failure yields null.
	 */
	public Date parseDate(SimpleDateFormat format) {
		try {
			return format.parse(this.text);
		}
		catch (ParseException ex) {
			return null;
		}
	}

	/**
	 * Throws NumberFormatException on blank text, though isInteger accepts blank.
	 */
	public int getInt() {
		return Integer.parseInt(text);
	}

	/**
	 * Any failure, including blank text, returns defaultValue.
	 */
	public int getIntOrDefault(int defaultValue) {
		try {
			return Integer.parseInt(text);
		}
		catch (Throwable t) {
			return defaultValue;
		}
	}

	public float getFloat() {
		try {
			return Float.valueOf(text);
		}
		catch (NumberFormatException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void setListener(TextBoxListener listener) {
		this.listener = listener;
	}

	public void selectAll() {
		selectionStart = 0;
		selectionEnd = text.length();
		caret = selectionEnd;
	}

	/**
	 * Neither clamps nor orders the indices; the caret goes to end.
	 */
	public void select(int start, int end) {
		this.selectionStart = start;
		this.selectionEnd = end;
		caret = end;
	}

	/**
	 * Masked text shows one asterisk per character, so the shown length matches the real length.
	 */
	public String getDisplayText() {
		if (masked) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i != text.length(); i++)
				builder.append("*");
			return builder.toString();
		}
		return text;
	}

	/**
	 * Widths are of the display text, so masked fields measure asterisks; the borderWidth font
	 * index is selected first.
	 */
	public void measureChars(GLPainter graphics) {
		if (charOffsets == null) {
			charOffsets = new int[text.length() + 1];
			graphics.setFontIndex(borderWidth);
			for (int i = 1; i < text.length() + 1; i++) {
				String s = getDisplayText().substring(0, i);
				charOffsets[i] = graphics.measureText(s);
			}
		}
	}

	/**
	 * index must lie in 0..text.length() of the text the cache was built from.
	 */
	public int getCharOffset(int index, GLPainter graphics) {
		measureChars(graphics);
		return charOffsets[index];
	}

	/**
	 * Draws two adjacent one-pixel lines in XOR mode, giving a 2 px caret that inverts whatever
	 * lies under it.
	 */
	public void drawCaret(GLPainter graphics) {

		int x = innerBounds.x - scrollOffset + getCharOffset(caret, graphics);

		graphics.enableXor();
		graphics.setColor(GLColor.WHITE);
		int y1 = innerBounds.y + innerBounds.height - 1;
		graphics.drawLineHalfPixel(x, innerBounds.y, x, y1);
		x++;
		graphics.drawLineHalfPixel(x, innerBounds.y, x, y1);

		graphics.disableXor();

	}

	public int getXForIndex(int index, GLPainter graphics) {
		return innerBounds.x - scrollOffset + getCharOffset(index, graphics);
	}

	/**
	 * Returns the first index whose prefix width exceeds the point: with offsets 0, 7, 14, relX 3
	 * gives 1 and relX 10 gives 2; points past the text give text.length().
	 */
	public int getIndexAt(int x, GLPainter graphics) {

		int relX = (x - innerBounds.x) + scrollOffset;

		measureChars(graphics);

		getCharOffset(0, graphics);

		for (int i = 0; i != charOffsets.length; i++)
			if (relX < charOffsets[i])
				return i;

		return text.length();
	}

	/**
	 * Masks again because callers pass substrings of the raw text; the text is drawn 2 px above y.
	 */
	protected void drawText(GLPainter graphics, String text, int x, int y, int textHeight) {

		if (masked) {
			int length = text.length();
			text = "";
			for (int i = 0; i != length; i++)
				text += "*";
		}

		y -= 2;

		if (text.length() == 0)
			return;

		// skip leading characters scrolled out to the left
		if (x < 0) {
			// Example: x = -12 with prefix widths 7 and 14 stops at i = 2 and draws from the third
			// character at x = 2.
			int i = 1;
			int width = 5;
			for ( ; i < text.length(); i++) {
				width = graphics.measureText(text.substring(0, i));
				if (x + width >= 0) {
					break;
				}
			}
			graphics.drawTextCenteredY(text.substring(i), x + width, y, textHeight);
			return;
		}

		graphics.drawTextCenteredY(text, x, y, textHeight);

	}

	public String getCurrentImage() {
		// The locked flag picks the disabled image and blocks edits elsewhere in this class.
		if (locked)
			return disabledImage;
		// After locked, pressed wins over focus, and focus wins over the normal image.
		if (pressed)
			return activeImage;
		if (isSelectedWidget())
			return focusedImage;
		return normalImage;
	}

	@Override
	public void draw(GLPainter graphics) {

		if (needsLayout)
			layout(graphics);

		graphics.setFontIndex(borderWidth);

		// A widget that is not the selected one collapses its selection to the caret, so only the selected
		// text box shows a highlight.
		if (!isSelectedWidget() && selectionStart != selectionEnd)
			selectionStart = selectionEnd = caret;

		String image = getCurrentImage();

		RectMath.getInstance().getPatch(image);

		graphics.setColor(GLColor.WHITE);
		graphics.drawNinePatch(image, bounds);

		// Saved so the narrowed clip below can be restored.
		Rect clip = graphics.getClipRect();

		// The suffix is drawn before the clip is narrowed, right-aligned 4 px in from the right
		// edge and centred vertically.
		if (suffix != null) {

			graphics.setColor(GLColor.WHITE);
			Size suffixSize = graphics.measureLabel(suffix);
			graphics.drawLabel(
				suffix,
				bounds.getRight() - (suffixSize.width + 4),
				bounds.y + (bounds.height - suffixSize.height) / 2 + 1
			);

		}

		// Clips text to the text area, extended 3 px below it.
		graphics.intersectClip(new Rect(innerBounds.x, innerBounds.y, innerBounds.width, innerBounds.height + 3));

		graphics.setColor(activeColor);

		if (selectionStart == selectionEnd) {
			drawText(graphics, text, getXForIndex(0, graphics), innerBounds.y, innerBounds.height);
		}
		else {

			// With a selection, text is drawn in up to three runs: the highlighted selection, then
			// the plain part before it and the plain part after it.
			int startX = getXForIndex(selectionStart, graphics);
			int endX = getXForIndex(selectionEnd, graphics);

			graphics.setColor(selectionColor);
			graphics.fillRect(startX, innerBounds.y, endX - startX, innerBounds.height - 2);

			graphics.setColor(selectedTextColor);
			drawText(graphics, getSelectedText(), startX, innerBounds.y, innerBounds.height);

			if (selectionStart != 0) {
				graphics.setColor(activeColor);
				drawText(graphics, text.substring(0, selectionStart), getXForIndex(0, graphics), innerBounds.y, innerBounds.height);
			}

			if (selectionEnd != text.length()) {
				graphics.setColor(activeColor);
				drawText(graphics, text.substring(selectionEnd), endX, innerBounds.y, innerBounds.height);
			}

		}

		// No caret for unfocused or locked fields.
		if (isSelectedWidget() && !locked)
			drawCaret(graphics);

		if (clip != null)
			graphics.restoreClip(clip);

	}

	/**
	 * Backward skips spaces, then non-spaces: in "ab cd" from 5 it returns 3. Forward skips
	 * non-spaces, then spaces: from 0 it returns 3.
	 */
	public int findWordBoundary(int index, boolean backward) {

		if (backward) {
			if (index == 0)
				return index;

			while (index - 1 >= 0 && text.charAt(index - 1) == ' ')
				index--;
			while (index - 1 >= 0 && text.charAt(index - 1) != ' ')
				index--;

			return index;
		}

		while (index < text.length() && text.charAt(index) != ' ') {
			index++;
		}

		while (index < text.length() && text.charAt(index) == ' ') {
			index++;
		}

		return index;
	}

	/**
	 * Assumes start is not after end; the caret moves to where the selection began.
	 */
	public boolean deleteSelection() {

		if (hasSelection() == false)
			return false;

		caret = selectionStart;

		text = text.substring(0, selectionStart) + text.substring(selectionEnd);

		selectionStart = 0;
		selectionEnd = 0;

		return true;
	}

	/**
	 * anchor is the caret before the move. Example: caret 2, Shift+Right selects 2 to 3; another
	 * Shift+Right has anchor 3, which is not selectionStart, so the end grows to 4.
	 */
	protected void updateSelection(KeyboardEvent keyEvent, int anchor) {

		if (caret < 0)
			caret = 0;
		else if (caret > text.length())
			caret = text.length();

		// Without Shift any selection is dropped.
		if (keyEvent.shiftDown == false) {
			selectionStart = 0;
			selectionEnd = 0;
			return;
		}

		if (!hasSelection()) {
			selectionStart = anchor;
			selectionEnd = caret;
		}
		else if (anchor == selectionStart) {
			selectionStart = caret;
		}
		else {
			selectionEnd = caret;
		}

		normalizeSelection();

	}

	public void clearSelection() {
		select(0, 0);
	}

	/**
	 * Handles editing, caret movement, selection and clipboard keys.
	 */

	public boolean handleKey(KeyboardEvent keyEvent) {

		lastCursor = caret;
		String oldText = text;

		// An inherited filter may consume the key before any built-in handling.
		if (filter != null && filter.accept(this, keyEvent))
			return true;

		switch (keyEvent.keyCode) {
			case KeyEvent.VK_BACK_SPACE:
				// Backspace deletes the selection if there is one, otherwise the character before
				// the caret; at caret 0 it changes nothing but still records undo and fires a
				// change.
				if (!locked) {
					pushUndo();
					if (hasSelection())
						deleteSelection();
					else if (caret != 0) {
						text = text.substring(0, caret - 1) + text.substring(caret);
						caret--;
					}
					fireChange();
				}
				break;
			case KeyEvent.VK_DELETE:
				if (!locked) {
					pushUndo();
					if (hasSelection())
						deleteSelection();
					else if (caret != text.length()) {
						// Delete removes the character after the caret, which stays where it is.
						text = text.substring(0, caret) + text.substring(caret + 1);
					}
					fireChange();
				}
				break;

			case KeyEvent.VK_LEFT:
				// Moves can leave the caret at -1 or past the end; updateSelection clamps it.
				if (keyEvent.ctrlDown)
					caret = findWordBoundary(caret, true);
				else
					caret--;

				updateSelection(keyEvent, lastCursor);
				break;

			case KeyEvent.VK_RIGHT:
				if (keyEvent.ctrlDown)
					caret = findWordBoundary(caret, false);
				else
					caret++;

				updateSelection(keyEvent, lastCursor);
				break;

			case KeyEvent.VK_HOME:
				caret = 0;
				updateSelection(keyEvent, lastCursor);
				break;

			case KeyEvent.VK_END:
				caret = text.length();
				updateSelection(keyEvent, lastCursor);
				break;

			case KeyEvent.VK_ENTER:
				if (listener != null)
					listener.onEnter(this);
				break;

			default:

				// Ctrl shortcuts and Ctrl or Shift with Insert are checked before plain character
				// input.
				if (keyEvent.keyCode == KeyEvent.VK_C && keyEvent.ctrlDown) {
					copy();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_X && keyEvent.ctrlDown && !locked) {
					cut();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_V && keyEvent.ctrlDown && !locked) {
					paste();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_Z && keyEvent.ctrlDown && canUndo() && !locked) {
					undo();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_A && keyEvent.ctrlDown) {
					selectAll();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_INSERT && keyEvent.ctrlDown) {
					copy();
				}
				else if (keyEvent.keyCode == KeyEvent.VK_INSERT && keyEvent.shiftDown) {
					paste();
				}

				else if (isTextChar(keyEvent.keyChar) && !locked) {

					// Non-digits are dropped in a restricted field.
					if (restricted && !isDigit(keyEvent.keyChar))
						break;
					// At the limit typing is refused unless a selection exists, since the
					// character then replaces it: with maxLength 5 and text 12345, a key is
					// ignored.
					if (maxLength > 0 && !hasSelection() && text.length() >= maxLength)
						break;

					pushUndo();

					if (hasSelection())
						deleteSelection();

					text = text.substring(0, caret) + keyEvent.keyChar + text.substring(caret);
					caret++;

					fireChange();

				}

				break;

		}

		// Every key counts as handled and triggers relayout and repaint, even when nothing
		// changed.
		markNeedsLayout();
		invalidateView();

		return true;

	}

	/**
	 * Action listeners are notified before the TextBoxListener.
	 */
	protected void fireChange() {
		fireAction(new ActionEvent(this));
		if (listener != null)
			listener.onChanged(this);
	}

	public void cut() {

		// Masked fields refuse both cut and copy, so hidden text never reaches the clipboard.
		if (masked)
			return;

		if (isLocked())
			return;

		pushUndo();

		copy();
		deleteSelection();
		fireChange();

	}

	public void copy() {
		logDebug("copying ...");
		if (!hasSelection() || masked)
			return;
		StringSelection stringSelection = new StringSelection(getSelectedText());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(stringSelection, null);
	}

	/**
	 * Snapshots text, caret and selection before an edit, and drops charOffsets because the caller
	 * is about to change the text.
	 */
	protected void pushUndo() {

		if (undoStack == null)
			undoStack = new Stack<LabelUndoState>();

		LabelUndoState state = new LabelUndoState();
		state.cursor = caret;
		state.text = text;
		state.selectionStart = selectionStart;
		state.selectionEnd = selectionEnd;
		undoStack.push(state);

		charOffsets = null;

	}

	/**
	 * Restores the latest snapshot; an empty or missing stack leaves the state unchanged.
	 */
	protected void popUndo() {
		if (undoStack == null || undoStack.isEmpty())
			return;
		LabelUndoState state = undoStack.pop();
		text = state.text;
		caret = state.cursor;
		selectionStart = state.selectionStart;
		selectionEnd = state.selectionEnd;
		charOffsets = null;
	}

	public void undo() {
		if (locked)
			return;
		popUndo();
		fireChange();
	}

	public boolean canUndo() {
		return undoStack != null && !undoStack.isEmpty() && !locked;
	}

	/**
	 * Paste replaces the selection. The clipboard text is cut to MAX_PASTE_LENGTH, then to the
	 * room left under maxLength: with maxLength 10 and 7 characters present, 12345 becomes 123. In
	 * a restricted field one non-digit cancels the insert, and clipboard errors end the paste
	 * silently.
	 */
	public void paste() {

		logDebug("pasting...");

		if (locked)
			return;

		pushUndo();

		deleteSelection();

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		String data = null;

		Transferable contents = clipboard.getContents(null);

		try {
			data = (String) contents.getTransferData(DataFlavor.stringFlavor);
			if (data.length() > MAX_PASTE_LENGTH)
				data = data.substring(0, MAX_PASTE_LENGTH);
			if (maxLength > 0 && text.length() + data.length() > maxLength)
				data = data.substring(0, Math.max(0, maxLength - text.length()));
			if (restricted) {
				for (int i = 0; i != data.length(); i++) {
					if (!isDigit(data.charAt(i)))
						return;
				}
			}
			text = text.substring(0, caret) + data + text.substring(caret);
			caret += data.length();
		}
		catch (Throwable t) {
			return;
		}

		if (hasSelection())
			deleteSelection();

		fireChange();

	}

	protected void normalizeSelection() {
		if (selectionStart > selectionEnd) {
			int n = selectionEnd;
			selectionEnd = selectionStart;
			selectionStart = n;
		}
	}

	@Override
	protected boolean handleEvent(Event event) {

		switch (event.type) {

			case 10:
				// key input
				handleKey((KeyboardEvent) event);
				break;

			// A press focuses the field. With selectAllOnFocus it selects everything; otherwise it
			// records the pointer x as both ends of a drag selection and calls attach, which the
			// type-22 case undoes with release.
			case 20: {

				final TouchEvent touchEvent = (TouchEvent) event;

				select();

				if (cursor != null)
					cursor.visit(this);

				if (selectAllOnFocus) {
					selectAll();
					break;
				}

				composeStart = touchEvent.mouseX;
				composeEnd = touchEvent.mouseX;
				composing = true;

				markNeedsLayout();
				invalidateView();

				attach();

				break;

			}

			// While dragging, each move updates only the end x; layout converts both x positions
			// into indices.
			case 21:

				if (composing) {
					composeEnd = ((TouchEvent) event).mouseX;
					markNeedsLayout();
					invalidateView();
				}

				break;

			case 22:

				if (composing) {
					composing = false;
					release();
				}

				break;

			case 26:

				selectAll();
				invalidateView();

				break;

			// Types 27 and 28 set and clear the pressed look along with the cursor type.
			case 27:
				pressed = true;
				setCursorType(5);
				invalidateView();
				break;
			case 28:
				setCursorType(0);
				pressed = false;
				invalidateView();
				break;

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
	 * A nonzero offsetX or offsetY fixes the width or height. Otherwise width is the raw text
	 * width plus the patch's horizontal margin, and height is the font height plus its vertical
	 * margin.
	 */
	protected Size computeSize(GLPainter graphics) {
		String image = getCurrentImage();
		SkinImage patch = RectMath.getInstance().getPatch(image);
		graphics.setFontIndex(borderWidth);
		int width = this.offsetX;
		if (width == 0)
			width = graphics.measureText(text) + patch.margin.getHorizontal();
		int height = this.offsetY;
		if (height == 0)
			height = graphics.getFontHeight() + patch.margin.getVertical();
		return new Size(width, height);
	}

	/**
	 * Computed on the first call and reused while measuredSize stays non-null.
	 */
	@Override
	public Size measure(Size size, GLPainter graphics) {
		if (measuredSize == null)
			measuredSize = computeSize(graphics);
		return measuredSize;
	}

	@Override
	public void layout(GLPainter graphics) {

		SkinImage patch = RectMath.getInstance().getPatch(getCurrentImage());

		if (bounds == null)
			logDebug("ooops");

		innerBounds = bounds.inset(patch.margin);

		graphics.setFontIndex(borderWidth);
		int fontHeight = graphics.getFontHeight();
		// The text area is one font height tall, moved down 1 px.
		innerBounds.height = fontHeight;
		innerBounds.y++;

		// scroll so that the caret stays visible
		int caretX = getXForIndex(caret, graphics);
		// Example: inner x 10, right edge 110, caret offset 150, scroll 0: caret x 160 is past the
		// right, so scroll becomes 150 + 10 + 2 - 110 = 52 and the caret lands at 108.
		if (caretX < innerBounds.x || caretX >= innerBounds.getRight()) {
			if (caretX < innerBounds.x) {
				scrollOffset = getCharOffset(caret, graphics);
			}
			else if (caretX >= innerBounds.getRight()) {
				int right = innerBounds.getRight();
				scrollOffset = getCharOffset(caret, graphics) + innerBounds.x + 2 - right;
			}
		}

		// Drag positions are converted to indices on each layout, with the caret at the drag end.
		if (composing) {
			selectionStart = getIndexAt(composeStart, graphics);
			selectionEnd = getIndexAt(composeEnd, graphics);
			caret = selectionEnd;
			normalizeSelection();
		}

		needsLayout = false;

	}

	public String getText() {
		return text;
	}

	/**
	 * Leaves caret, selection and charOffsets as they were; setTextAndReset resets them.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A null text becomes empty; the caret goes to the end, and scrolling and selection reset.
	 */
	public void setTextAndReset(String text) {
		if (text == null)
			text = "";
		charOffsets = null;
		selectionStart = 0;
		selectionEnd = 0;
		caret = text.length();
		scrollOffset = 0;
		this.text = text;
	}

	public GLColor getSelectionColor() {
		return selectionColor;
	}

	public void setSelectionColor(GLColor selectionColor) {
		this.selectionColor = selectionColor;
	}

	public GLColor getSelectedTextColor() {
		return selectedTextColor;
	}

	public void setSelectedTextColor(GLColor selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	public boolean isSelectAllOnFocus() {
		return selectAllOnFocus;
	}

	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		this.selectAllOnFocus = selectAllOnFocus;
	}

	public boolean isRestricted() {
		return restricted;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public boolean isMasked() {
		return masked;
	}

	/**
	 * Clears charOffsets because masked widths are measured on asterisks.
	 */
	public LabelWidget setMasked(boolean masked) {
		this.masked = masked;
		charOffsets = null;
		return this;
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

    /**
     * Container with a title bar of height pixels across its top; getSizeHint reserves that band
     * at the top.
     */
    public static class Titled extends ContainerWidget {
        protected String text;
        protected int height = 20;
        protected int indent = 10;    
        protected Margins textBounds;
        protected GLColor backgroundColor;
        protected GLColor fillColor = new GLColor(0.9f, 0.9f, 0.9f);
        protected GLColor borderColor = new GLColor(0.2f, 0.2f, 0.2f);
        protected GLColor textColor = GLColor.WHITE;


        public Titled(String text) {
            this.text = text;
        }    

        /**
         * Order: background fill outside the title area, then children, then the gradient bar and
         * its text on top.
         */
        @Override
        public void draw(GLPainter painter) {    
            if(backgroundColor != null) {
                painter.setColor(backgroundColor);
                painter.fillRectFromClip(bounds.inset(getSizeHint()));
            }
            super.draw(painter);        
            painter.fillGradientRect(new Rect(bounds.x, bounds.y, bounds.width, height), fillColor, borderColor);
            if(text != null) {            
                painter.setColor(textColor);
                painter.drawTextCenteredY(text, bounds.x + indent, bounds.y, height );
            }                    
        }
	
        @Override
        public Margins getSizeHint() {
            // Created on the first call from the height at that time; a later setHeight does not
            // change it.
            if (textBounds == null)
                textBounds = new Margins(height, 0, 0, 0);
            return textBounds;
        }

        public GLColor getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(GLColor backgroundColor) {
            this.backgroundColor = backgroundColor;        
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }    

        public int getTitleHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public GLColor getFillColor() {
            return fillColor;
        }

        public void setFillColor(GLColor fillColor) {
            this.fillColor = fillColor;
        }

        public GLColor getBorderColor() {
            return borderColor;
        }

        public void setBorderColor(GLColor borderColor) {
            this.borderColor = borderColor;
        }

        public int getIndent() {
            return indent;
        }

        public void setIndent(int indent) {
            this.indent = indent;
        }

        public GLColor getTextColor() {
            return textColor;
        }

        public void setTextColor(GLColor textColor) {
            this.textColor = textColor;
        }
    }
}
