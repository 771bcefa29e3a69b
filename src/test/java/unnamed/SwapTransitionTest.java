package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import org.junit.jupiter.api.Test;

class SwapTransitionTest {

    @Test
    void withoutBoundsTheNewViewTakesTheContainerAtOnce() {
        ContainerWidget parent = new ContainerWidget();
        ContainerWidget old = new ContainerWidget();
        ContainerWidget next = new ContainerWidget();
        parent.append2(old);

        new SwapTransition().start(old, next, parent, false, true);

        assertEquals(Collections.singletonList(next), parent.getChildren2());
        assertTrue(parent.getLayout() instanceof SingleChildLayout2);
    }
}
