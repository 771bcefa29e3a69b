package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextFieldTest {

    @Test
    void readOnlyFieldTakesNoTyping() {
        TextField field = new TextField("abc");
        field.setReadOnly(true);
        KeyboardEvent key = new KeyboardEvent();
        key.type = Event.KEY_DOWN;
        key.keyCode = 88;
        key.keyChar = 'x';
        field.handleKey(key);
        assertEquals("abc", field.getText());
    }
}
