package unnamed;

/**
 * Undo snapshot of a LabelWidget: caret, text, selection start and selection end.
 */
public class LabelUndoState {
	public int cursor;
	public String text;
	public int selectionStart;
	public int selectionEnd;
	protected LabelUndoState() { }
}
