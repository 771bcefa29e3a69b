package unnamed;

/**
 * Undo snapshot: a caret, b text, c selection start, d selection end.
 */
public class UndoState2 {
	public int a;
	public String b;
	public int c;
	public int d;
	protected UndoState2() { }
}
