package unnamed;

/**
 * Key listener of a widget; returning true consumes the event.
 */
public interface KeyHandler {
    boolean onKeyDown(KeyboardEvent event);

    boolean onKeyUp(KeyboardEvent event);
}
