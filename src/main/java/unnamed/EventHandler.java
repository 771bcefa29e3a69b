package unnamed;

/**
 * Pointer listener of a widget; returning true consumes the event.
 */
public interface EventHandler {
    boolean onMouseDown(TouchEvent event);

    /** A move with a button held. */
    boolean onMouseMove(TouchEvent event);

    boolean onMouseUp(TouchEvent event);

    /** The mouse wheel. */
    boolean onElementEvent(RotationEvent event);

    /** A move with no button held. */
    boolean onItemEvent(TouchEvent event);

    boolean onMouseHover(TouchEvent event);
}
