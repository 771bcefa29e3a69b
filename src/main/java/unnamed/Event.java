package unnamed;

/**
 * Base of the widget input events; type holds one of the event codes below.
 */
public class Event {
    public static final int KEY_DOWN = 10;
    public static final int KEY_TYPED = 11;
    public static final int KEY_UP = 12;
    public static final int MOUSE_DOWN = 20;
    /** A move of the pointer, with or without a button held. */
    public static final int MOUSE_MOVE = 21;
    public static final int MOUSE_UP = 22;
    public static final int MOUSE_WHEEL = 25;
    /** A double click. */
    public static final int MOUSE_DOUBLE_CLICK = 26;
    public static final int MOUSE_ENTER = 27;
    public static final int MOUSE_EXIT = 28;
    public static final int MOUSE_HOVER = 29;

    public int type;
}
