package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SwapTransitionTest {

    @Test
    void withoutBoundsTheNewViewTakesTheContainerAtOnce() {
        ContainerWidget parent = new ContainerWidget();
        ContainerWidget old = new ContainerWidget();
        ContainerWidget next = new ContainerWidget();
        parent.addChild(old);

        new SwapTransition().start(old, next, parent, false, true);

        assertEquals(Collections.singletonList(next), parent.getChildWidgets());
        assertTrue(parent.getLayout() instanceof FillLayout);
    }

    @Test
    void afterTheSlideOnlyTheOldViewIsDisposed() {
        List<Widget> disposed = new ArrayList<>();
        ContainerWidget parent = new ContainerWidget();
        parent.setBounds(new Rect(0, 0, 100, 100));
        ContainerWidget old = new ContainerWidget() {
            public void onDispose() {
                disposed.add(this);
            }
        };
        ContainerWidget next = new ContainerWidget() {
            public void onDispose() {
                disposed.add(this);
            }
        };
        parent.addChild(old);

        SwapTransition transition = new SwapTransition();
        transition.start(old, next, parent, false, true);
        // the last tick of the slide
        transition.onHandleAnimationTick(1, 1, 0, 1f, true);

        assertEquals(Collections.singletonList(next), parent.getChildWidgets());
        // a disposed view has dropped its listeners, such as a list's on the node tree
        assertFalse(disposed.contains(next));
    }

    /** The Tasks list comes back from a task's screen enabled when its tab was hidden before. */
    @Test
    void aViewDisabledWhileAwayComesBackWithTheContainersState() {
        ContainerWidget parent = new ContainerWidget();
        ContainerWidget taskScreen = new ContainerWidget();
        ContainerWidget list = new ContainerWidget();
        Widget table = list.addChild(new ContainerWidget());
        list.setEnabled(false);
        parent.addChild(taskScreen);

        new SwapTransition().start(taskScreen, list, parent, true, true);

        assertTrue(list.enabled);
        assertTrue(table.enabled);
    }
}
