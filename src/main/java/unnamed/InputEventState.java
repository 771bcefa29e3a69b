package unnamed;

/**
 * Input event with the modifier keys held when it happened.
 */
public class InputEventState extends Event {
    public boolean altDown;
    public boolean ctrlDown;
    public boolean shiftDown;
}
