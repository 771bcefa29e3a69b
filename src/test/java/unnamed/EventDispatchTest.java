package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Event dispatch through the widget tree, without a window. */
class EventDispatchTest {

    static class Recorder extends ContainerWidget {
        final List<Integer> handled = new ArrayList<>();

        @Override
        protected boolean handleEvent(Event event) {
            handled.add(event.type);
            return true;
        }
    }

    static KeyboardEvent key(int type, int code, boolean shift) {
        KeyboardEvent e = new KeyboardEvent();
        e.type = type;
        e.keyCode = code;
        e.shiftDown = shift;
        return e;
    }

    static TouchEvent mouse(int type, int x, int y) {
        TouchEvent e = new TouchEvent();
        e.type = type;
        e.mouseX = x;
        e.mouseY = y;
        return e;
    }

    @Test
    void keyListenerConsumesElseEventGoesUpToParent() {
        Recorder parent = new Recorder();
        ContainerWidget child = new ContainerWidget();
        parent.addChild(child);
        List<String> seen = new ArrayList<>();
        child.addKeyListener(new KeyHandler() {
            public boolean onKeyDown(KeyboardEvent e) {
                seen.add("down " + e.keyCode);
                return e.keyCode == 65;
            }

            public boolean onKeyUp(KeyboardEvent e) {
                return false;
            }
        });

        assertTrue(child.dispatchEvent(key(Event.KEY_DOWN, 65, false)));
        assertTrue(parent.handled.isEmpty());

        assertTrue(child.dispatchEvent(key(Event.KEY_DOWN, 66, false)));
        assertEquals(List.of("down 65", "down 66"), seen);
        assertEquals(List.of(Event.KEY_DOWN), parent.handled);
    }

    @Test
    void pointerEventsReachTheMatchingHandlerMethod() {
        ContainerWidget w = new ContainerWidget();
        List<String> seen = new ArrayList<>();
        w.addTouchListener(new EventHandler() {
            public boolean onMouseDown(TouchEvent e) { seen.add("down"); return true; }
            public boolean onMouseMove(TouchEvent e) { seen.add("move"); return true; }
            public boolean onMouseUp(TouchEvent e) { seen.add("up"); return true; }
            public boolean onElementEvent(RotationEvent e) { seen.add("wheel " + e.width); return true; }
            public boolean onItemEvent(TouchEvent e) { seen.add("double click"); return true; }
            public boolean onMouseHover(TouchEvent e) { seen.add("hover " + e.hoverInterval); return true; }
        });
        RotationEvent wheel = new RotationEvent();
        wheel.type = Event.MOUSE_WHEEL;
        wheel.width = -1;
        TouchEvent hover = mouse(Event.MOUSE_HOVER, 0, 0);
        hover.hoverInterval = 200;

        for (Event e : new Event[] { mouse(Event.MOUSE_DOWN, 0, 0), mouse(Event.MOUSE_MOVE, 0, 0), mouse(Event.MOUSE_UP, 0, 0),
                wheel, mouse(Event.MOUSE_DOUBLE_CLICK, 0, 0), hover }) {
            assertTrue(w.dispatchEvent(e));
        }
        assertEquals(List.of("down", "move", "up", "wheel -1", "double click", "hover 200"), seen);
    }

    @Test
    void buttonFiresOnlyWhenReleasedOverItself() {
        ButtonWidget button = new ButtonWidget("Ok");
        button.setBounds(10, 10, 50, 20);
        List<Object> sources = new ArrayList<>();
        button.addActionListener(e -> sources.add(e.source));

        button.dispatchEvent(mouse(Event.MOUSE_DOWN, 20, 20));
        assertTrue(button.isPressed());
        button.dispatchEvent(mouse(Event.MOUSE_UP, 20, 20));
        assertEquals(List.of(button), sources);
        assertFalse(button.isPressed());

        button.dispatchEvent(mouse(Event.MOUSE_DOWN, 20, 20));
        button.dispatchEvent(mouse(Event.MOUSE_MOVE, 100, 100));
        assertFalse(button.isPressed());
        button.dispatchEvent(mouse(Event.MOUSE_UP, 100, 100));
        assertEquals(1, sources.size());

        // a release without a press is not a click, and a read-only button ignores input
        button.dispatchEvent(mouse(Event.MOUSE_UP, 20, 20));
        button.setDisabled(true);
        button.dispatchEvent(mouse(Event.MOUSE_DOWN, 20, 20));
        button.dispatchEvent(mouse(Event.MOUSE_UP, 20, 20));
        assertEquals(1, sources.size());
    }

    @Test
    void tabMovesFocusToTheNextControl() {
        ContainerWidget panel = new ContainerWidget();
        ButtonWidget first = new ButtonWidget("a"), second = new ButtonWidget("b");
        panel.addChild(first);
        panel.addChild(new SimpleLabel("not focusable"));
        panel.addChild(second);
        List<Widget> focused = new ArrayList<>();
        second.setCursor(focused::add);
        first.setCursor(focused::add);

        assertTrue(first.handleKeyEvent(key(Event.KEY_DOWN, java.awt.event.KeyEvent.VK_TAB, false)));
        assertEquals(List.of(second), focused);
        assertFalse(first.handleKeyEvent(key(Event.KEY_DOWN, java.awt.event.KeyEvent.VK_A, false)));
    }

    @Test
    void filterSeesKeysFirst() {
        ButtonWidget control = new ButtonWidget("x");
        control.setFilter((w, e) -> e.keyCode == 10);
        assertTrue(control.handleKeyEvent(key(Event.KEY_DOWN, 10, false)));
        assertFalse(control.handleKeyEvent(key(Event.KEY_DOWN, 11, false)));
    }
}
