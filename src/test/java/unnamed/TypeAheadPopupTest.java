package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TypeAheadPopupTest {

    private static KeyboardEvent key(char c) {
        KeyboardEvent e = new KeyboardEvent();
        e.type = Event.KEY_DOWN;
        e.keyChar = c;
        e.keyCode = Character.toUpperCase(c);
        return e;
    }

    @Test
    void typedKeysSelectTheFirstItemStartingWithThem() {
        TypeAheadPopup box = new TypeAheadPopup(new String[] {"Alpha", "beta", "Bravo"});
        List<ActionEvent> fired = new ArrayList<>();
        box.addActionListener(fired::add);

        assertTrue(box.handleEvent(key('B')));
        assertEquals("beta", box.getSelectedValue());
        box.handleEvent(key('r'));
        assertEquals("Bravo", box.getSelectedValue());
        assertEquals(2, fired.size());
    }

    @Test
    void anUnmatchedPrefixOrTheSameItemChangesNothing() {
        TypeAheadPopup box = new TypeAheadPopup(new String[] {"Alpha", "beta"});
        List<ActionEvent> fired = new ArrayList<>();
        box.addActionListener(fired::add);
        box.typeAhead("al");

        assertTrue(box.typeAhead("alp"));
        assertFalse(box.typeAhead("x"));
        assertEquals("Alpha", box.getSelectedValue());
        assertEquals(1, fired.size());
    }
}
