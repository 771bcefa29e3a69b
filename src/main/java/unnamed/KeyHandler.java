package unnamed;

/**
 * Key listener of a widget; returning true consumes the event.
 */
public interface KeyHandler {
    boolean onKeyDown(KeyEvent2 event);

    boolean onKeyUp(KeyEvent2 event);
}
