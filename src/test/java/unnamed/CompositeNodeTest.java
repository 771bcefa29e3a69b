package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class CompositeNodeTest {

    @Test
    void localListenersGetEveryChildThenTheComposite() {
        TreeManager tree = new TreeManager() {
            @Override
            public int nextId() {
                return 0;
            }
        };
        List<TreeEvent> received = new ArrayList<>();
        tree.addLocalListener(new NoOpModelListener() {
            @Override
            public void onTreeEvent(TreeEvent event) {
                received.add(event);
            }
        });
        ItemUpdate first = new ItemUpdate(1);
        ItemUpdate second = new ItemUpdate(2);
        CompositeNode composite = new CompositeNode(first);
        composite.addChild(second);

        tree.fireTreeEvent(composite);

        assertEquals(Arrays.asList(first, second, composite), received);
    }
}
