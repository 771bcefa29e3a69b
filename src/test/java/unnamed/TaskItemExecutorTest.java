package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TaskItemExecutorTest {

    static List<NodeTaskItem<Device>> items(int n) {
        List<NodeTaskItem<Device>> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Device device = new Device();
            device.id = i;
            items.add(new NodeTaskItem<>(device));
        }
        return items;
    }

    @Test
    void runsEachItemThroughItsTaskAndRecordsFailures() {
        List<NodeTaskItem<Device>> items = items(3);

        boolean ok = new TaskItemExecutor<>(new CredentialsCheckTask(), 2).runBatch(items, item -> {
            if (item.devId == 2) {
                throw new IllegalStateException("device 2 broke");
            }
        });

        assertFalse(ok);
        assertEquals(2, items.get(0).getStatus());
        assertEquals(3, items.get(1).getStatus());
        assertEquals(2, items.get(2).getStatus());
    }

    @Test
    void runsNoMoreItemsAtOnceThanAllowed() {
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();

        boolean ok = new TaskItemExecutor<>(new CredentialsCheckTask(), 2).runBatch(items(6), item -> {
            most.accumulateAndGet(running.incrementAndGet(), Math::max);
            AbstractTask.sleep(50);
            running.decrementAndGet();
        });

        assertTrue(ok);
        assertEquals(2, most.get());
    }

    @Test
    void leavesItemsAloneOnceTheTaskIsCanceled() {
        CredentialsCheckTask task = new CredentialsCheckTask();
        task.setCancelRequested(true);
        List<NodeTaskItem<Device>> items = items(2);
        AtomicInteger ran = new AtomicInteger();

        new TaskItemExecutor<>(task, 2).runBatch(items, item -> ran.incrementAndGet());

        assertEquals(0, ran.get());
        assertEquals(0, items.get(0).getStatus());
    }
}
