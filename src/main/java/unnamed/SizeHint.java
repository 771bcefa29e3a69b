package unnamed;

/**
 * The size, in pixels, a window asks its dialogs to take.
 */
public class SizeHint {
    public int value;
}
