/*
 * Snapshot of a TextField's text, caret and selection for undo.
 */
package unnamed;

public class UndoState {
    public int cursor;
    public String text;
    public int selectionStart;
    public int selectionEnd;

    protected UndoState() {
    }
}
