package unnamed;

/**
 * Key event: the AWT key code and character, and the AWT extended modifier mask.
 */
public class KeyboardEvent extends InputEventState {
    public int keyCode;
    public char keyChar;
    public int extendedModifiers;

    @Override
    public String toString() {
        return "KeyEvent [type=" + type + ", keyCode=" + keyCode + ", keyChar=" + (int) keyChar + "]";
    }
}
